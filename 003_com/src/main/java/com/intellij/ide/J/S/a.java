package com.intellij.ide.J.S;

import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

public class a extends c {
  public a(com.intellij.ide.J.c a0, Collection a1, boolean a2, String a3, Object a4, Collection a5, String a6, Future a7,
           BiConsumer<Project, Boolean> a8, long a9, BiConsumer<Project, LicensingFacade> a10, File a11) {
    super(null, 0, 0);
  }
}
