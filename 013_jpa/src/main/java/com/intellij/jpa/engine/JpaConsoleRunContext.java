/*
 * Prepares the launch of a separate JVM that runs a JPA console against one persistence unit. An
 * instance holds a pointer to that unit, and the console runner asks it for an SDK, a main class,
 * a class path and extra JVM parameters. Static helpers resolve the unit's facet, module,
 * associated data source and JDBC drivers inside read actions. collectClassPath throws
 * ExecutionException if the unit or facet can no longer be found. tuneParams creates a fresh
 * temporary directory for each launch and passes its location to the child JVM as system
 * properties.
 */
package com.intellij.jpa.engine;

import com.intellij.database.console.JdbcConsoleRunContext;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dataSource.srcStorage.DbSrcUtilsCore;
import com.intellij.database.run.ConsoleRunConfiguration;
import com.intellij.database.run.ConsoleRunContextParametersTuner;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.SimpleJavaParameters;
import com.intellij.jpa.JpaImplementationProvider;
import com.intellij.jpa.JpaMessages;
import com.intellij.jpa.facet.JpaFacet;
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore;
import com.intellij.jpa.jpb.model.util.OrmUtil;
import com.intellij.jpa.orm.model.JpaOrmUnit;
import com.intellij.jpa.providers.EclipseLinkProvider;
import com.intellij.jpa.remote.JpaConsoleCommon;
import com.intellij.jpa.util.JpaUtil;
import com.intellij.jpa.view.editor.PersistencePackageAsVirtualFileImpl;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.JavaSdk;
import com.intellij.openapi.projectRoots.JavaSdkVersion;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEnumerator;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistencePackagePointer;
import com.intellij.persistence.util.PersistenceCommonUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.PathsList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Run context for one persistence unit; every instance method re-resolves the unit through the
 * pointer, so a unit that has been deleted or moved shows up only at launch time.
 */
public class JpaConsoleRunContext implements ConsoleRunConfiguration.RunContext {
  public static final String MAIN_CLASS = "com.intellij.jpa.console.RemoteJpaServer";
  private final PersistencePackagePointer myUnitFile;

  JpaConsoleRunContext(PersistencePackagePointer unitFile) {
    myUnitFile = unitFile;
  }

  /**
   * Gathers a pointer for each unit of each JpaFacet whose module passes JpaEngine.isAvailable or
   * JakartaEngine.isAvailable; facets of other types are skipped.
   */
  public static PersistencePackagePointer[] getPossiblePersistenceUnits(Project project) {
    List<PersistencePackagePointer> model = new ArrayList<>();
    for (PersistenceFacet facet : PersistenceCommonUtil.getAllPersistenceFacets(project)) {
      if (!(facet instanceof JpaFacet) || !isJpaEngineAvailable(facet)) continue;

      for (PersistencePackage unit : facet.getPersistenceUnits()) {
        model.add(PersistencePackageAsVirtualFileImpl.findFile(unit, facet));
      }
    }
    return model.toArray(new PersistencePackagePointer[0]);
  }

  private static boolean isJpaEngineAvailable(PersistenceFacet facet) {
    return JpaEngine.isAvailable(facet.getModule()) || JakartaEngine.isAvailable(facet.getModule());
  }

  /**
   * Returns false only when the module's runtime scope, tests excluded, already has GroovyShell,
   * so the launcher adds its own Groovy jars only when the module lacks them; a null module always
   * gets them.
   */
  public static boolean shouldAddGroovy(@Nullable Module module) {
    if (module == null) return true;
    return JavaPsiFacade.getInstance(module.getProject()).findClass("groovy.lang.GroovyShell", GlobalSearchScope.moduleRuntimeScope(module, false)) == null;
  }

  /**
   * Adds JDBC drivers only when the unit is associated with a data store whose id matches a known
   * local data source; otherwise the class path is left unchanged.
   */
  public static void addDataSourceJarsToClassPath(@NotNull PathsList cp, @NotNull PersistencePackage unit, @NotNull PersistenceFacet facet) {
    AbstractRdbmsStore dataSource = ReadAction.compute(() -> {
      JpaOrmUnit ormUnit = new JpaOrmUnit(facet, unit);
      if (facet.getModule() == null) return null;
      return OrmUtil.INSTANCE.getAssociatedDataStore(facet.getModule().getProject(), ormUnit);
    });
    if (dataSource == null) return;

    // The module is non-null here because the read action returns null, and the method exits, when
    // it has no module.
    Project project = facet.getModule().getProject();
    LocalDataSource localDataSource = DbSrcUtilsCore.findDataSource(project, dataSource.getId());
    if (localDataSource != null) {
      JdbcConsoleRunContext.addJdbcDrivers(cp, localDataSource, project, true);
    }
  }

  @Nullable
  public static LocalDataSource getDataSource(@NotNull PersistencePackagePointer unitFile) {
    PersistencePackage unit = unitFile.findElement();
    if (unit == null) return null;
    PersistenceFacet facet = unitFile.getPersistenceFacet();
    return getDataSource(unit, facet, unitFile.getProject());
  }

  @Nullable
  public static LocalDataSource getDataSource(@NotNull PersistencePackage unit, PersistenceFacet facet, Project project) {
    if (facet == null || facet.getModule().isDisposed()) {
      return null;
    }
    AbstractRdbmsStore dataSource = ReadAction.compute(() -> {
      JpaOrmUnit ormUnit = new JpaOrmUnit(facet, unit);
      return OrmUtil.INSTANCE.getAssociatedDataStore(project, ormUnit);
    });
    if (dataSource == null) return null;
    // The data source is looked up in the facet module's project rather than in the project
    // argument.
    return DbSrcUtilsCore.findDataSource(facet.getModule().getProject(), dataSource.getId());
  }

  public static void addModuleClassPath(@NotNull PathsList cp, @Nullable Module module) {
    if (module == null) return;
    // The SDK is left out because the launch supplies it; recursively() also pulls in the output
    // and libraries of dependent modules.
    OrderEnumerator.orderEntries(module).withoutSdk().recursively().classes().collectPaths(cp);
  }

  @Nullable
  public static Sdk getSdk(@NotNull PersistencePackagePointer unitFile) {
    PersistenceFacet facet = unitFile.getPersistenceFacet();
    Module module = facet == null ? null : facet.getModule();
    if (module == null || module.isDisposed()) return null;
    Project project = module.getProject();
    Sdk projectJdk = ProjectRootManager.getInstance(project).getProjectSdk();
    Sdk moduleSdk = ModuleRootManager.getInstance(module).getSdk();
    VirtualFile homeDirectory = moduleSdk == null ? null : moduleSdk.getHomeDirectory();
    // The module SDK wins only if its home directory still exists and is valid; otherwise the
    // project SDK is used, and that may be null.
    Sdk contextSdk = homeDirectory != null && homeDirectory.isValid() ? moduleSdk : projectJdk;
    JavaSdkVersion version = contextSdk == null ? null : JavaSdk.getInstance().getVersion(contextSdk);
    // A JDK 1.6 context gives null, as does an SDK of unknown version; a JDK 17 context SDK is
    // returned as is.
    return version == null || !version.isAtLeast(JavaSdkVersion.JDK_1_7) ? null : contextSdk;
  }

  @Override
  @Nullable
  public Sdk getSdk() {
    return getSdk(myUnitFile);
  }

  @Override
  public String getMainClassName() {
    return MAIN_CLASS;
  }

  @Override
  public void collectClassPath(PathsList cp) throws ExecutionException {
    PersistencePackage unit = myUnitFile.findElement();
    if (unit == null) {
      throw new ExecutionException(JpaMessages.message("jpa.console.unit.not.found"));
    }
    PersistenceFacet facet = myUnitFile.getPersistenceFacet();
    if (facet == null || facet.getModule().isDisposed()) {
      throw new ExecutionException(JpaMessages.message("jpa.console.facet.not.found"));
    }
    Module module = facet.getModule();

    // Console support jars are added first, then the data source drivers, then the module's own
    // classes and libraries.
    JdbcConsoleRunContext.addUtilJars(cp, shouldAddGroovy(module));
    JdbcConsoleRunContext.addJdbcConsoleJars(cp);
    // Adds the jar holding the remote server main class, then the jar holding the class shared by
    // both sides of the console.
    JdbcConsoleRunContext.addClassJar(cp, JpaEngine.class, getMainClassName());
    JdbcConsoleRunContext.addClassJar(cp, JpaEngine.class, JpaConsoleCommon.class.getName());
    addDataSourceJarsToClassPath(cp, unit, facet);
    addModuleClassPath(cp, module);
  }

  @Override
  public void tuneParams(@NotNull Project project, @NotNull SimpleJavaParameters params) {
    Path genPath = JpaEngineBase.getTempDirectory(project);

    PersistencePackage unit = myUnitFile.findElement();
    JpaImplementationProvider provider = ReadAction.compute(() -> JpaUtil.findJpaProvider(myUnitFile.getPersistenceFacet(), unit, true));
    // Each launch gets a unique folder name, e.g. module "My App" at millis 1000 gives
    // "My_App-PU-1000".
    String path = myUnitFile.getModuleName().replace(' ', '_') + "-PU-" + System.currentTimeMillis();
    Path tempPURoot;
    // For EclipseLink the root is <temp>/<path>/gen. Its parent goes on the class path, and the
    // property names the file relative to that parent as "gen/META-INF/persistence.xml". Other
    // providers put the root itself on the class path.
    if (provider instanceof EclipseLinkProvider) {
      tempPURoot = genPath.resolve(path).resolve("gen");
      params.getVMParametersList().add("-Declipselink.persistencexml=" + tempPURoot.getFileName().toString() + "/META-INF/persistence.xml");
      params.getClassPath().addFirst(tempPURoot.getParent().toString());
    }
    else {
      tempPURoot = genPath.resolve(path);
      params.getClassPath().addFirst(tempPURoot.toString());
    }

    try {
      // The directory must exist before the child JVM starts; the checked IOException is wrapped
      // because tuneParams declares no checked exceptions.
      Files.createDirectories(tempPURoot);
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    params.getVMParametersList().add("-Dcom.jetbrains.jpa.root=" + tempPURoot);

    // Without a resolvable data source, the extension parameter tuners are skipped entirely.
    LocalDataSource dataSource = ReadAction.compute(() -> getDataSource(myUnitFile));
    if (dataSource == null) return;
    // Each registered tuner may further change the JVM parameters for this data source.
    for (ConsoleRunContextParametersTuner parametersTuner : PARAMETERS_TUNERS.getExtensions()) {
      parametersTuner.tuneParams(project, dataSource, params);
    }
  }
}
