package com.intellij.jpa.jpb.model.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import java.util.ArrayList;
import java.util.List;

/**
 * A modifiable entity model.
 */
public class EntityModel implements Entity {
  private String name;
  private String table;
  private String packageName;
  private String className;
  private Module module;
  private Entity parent;
  private List<? extends EntityAttributeModel> attributes = new ArrayList<>();

  @Override
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  @Override
  public String getTable() { return table; }
  public void setTable(String table) { this.table = table; }
  public String getPackageName() { return packageName; }
  public void setPackageName(String packageName) { this.packageName = packageName; }
  public String getClassName() { return className; }
  public void setClassName(String className) { this.className = className; }
  public Module getModule() { return module; }
  public void setModule(Module module) { this.module = module; }
  @Override
  public Entity getParent() { return parent; }
  public void setParent(Entity parent) { this.parent = parent; }
  @Override
  public List<? extends EntityAttributeModel> getAttributes() { return attributes; }
  public void setAttributes(List<? extends EntityAttributeModel> attributes) { this.attributes = attributes; }

  /** The qualified class name, e.g. "shop.Order"; the bare class name without a package. */
  @Override
  public String getFqn() {
    return packageName == null || packageName.isEmpty() ? className : packageName + "." + className;
  }

  @Override
  public PsiClass getPsiClass() {
    return null;
  }
}
