/*
 * Offers JPA query-console runners to the IDE's persistence console actions, either from a data
 * context holding a persistence facet and unit, or from a PSI element inside a QL file or a QL
 * string injected into UAST-supported or XML source. Both entry points require the module to have
 * javax.persistence.EntityManager on its classpath and skip units that have an additional mapping.
 * Each then builds a top runner and adds one MyConsoleRunner for every already open console bound
 * to the same unit. MyRunner opens an empty console, while MyQueryRunner opens one and executes
 * the script's statements. Their sub-runners copy VM parameters and environment from the project's
 * application run configurations.
 */
package com.intellij.jpa;

import com.intellij.database.run.ConsoleRunConfiguration;
import com.intellij.database.script.PersistenceConsoleProvider;
import com.intellij.database.script.ScriptModel;
import com.intellij.database.script.ScriptModelUtilCore;
import com.intellij.execution.CommonJavaRunConfigurationParameters;
import com.intellij.execution.RunManager;
import com.intellij.execution.application.ApplicationConfiguration;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.ide.presentation.VirtualFilePresentation;
import com.intellij.jam.JavaJamBundle;
import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.javaee.JavaeeIcons;
import com.intellij.jpa.engine.EelJpaHelperKt;
import com.intellij.jpa.engine.JpaConsole;
import com.intellij.jpa.engine.JpaConsoleBase;
import com.intellij.jpa.engine.QlScriptModel;
import com.intellij.jpa.facet.JpaFacet;
import com.intellij.jpa.facet.JpaFacetType;
import com.intellij.jpa.ql.QlFile;
import com.intellij.jpa.view.editor.PersistencePackageAsVirtualFileImpl;
import com.intellij.lang.Language;
import com.intellij.lang.injection.InjectedLanguageManager;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.JavaSdk;
import com.intellij.openapi.projectRoots.JavaSdkType;
import com.intellij.openapi.projectRoots.JavaSdkVersion;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.persistence.PersistenceDataKeys;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistencePackagePointer;
import com.intellij.persistence.util.PersistenceCommonUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.uast.UastMetaLanguage;
import com.intellij.util.Consumer;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;
import org.jetbrains.uast.UastUtils;
import org.jetbrains.uast.expressions.UInjectionHost;

public class JpaConsoleProvider extends PersistenceConsoleProvider {

  /**
   * True only when the unit's model helper reports no additional mapping; units failing this get
   * no runners from either entry point.
   */
  public static boolean canOpenConsoleInSeparatedProcess(final PersistencePackage unit) {
    return unit.getModelHelper().getAdditionalMapping() == null;
  }

  /**
   * Repeats the checks of getRunners(DataContext), except that any PersistenceFacet is accepted
   * here while getRunners narrows the facet to JpaFacet.
   */
  @Override
  public boolean hasRunners(@NotNull DataContext dataContext) {
    final Project project = CommonDataKeys.PROJECT.getData(dataContext);
    final PersistenceFacet facet = PersistenceDataKeys.PERSISTENCE_FACET.getData(dataContext);
    final PersistencePackage unit = PersistenceDataKeys.PERSISTENCE_UNIT.getData(dataContext);
    return project != null && facet != null && unit != null && unit.isValid() && canOpenConsoleInSeparatedProcess(unit) &&
           facet.getQlLanguage() != null && isAvailable(facet.getModule());
  }

  /**
   * Checks only the file type, the module and whether a QL file can be found; it does not collect
   * facets or parse statements, so getRunners may still return an empty list.
   */
  @Override
  public boolean hasRunners(@NotNull PsiElement element, @Nullable Editor editor) {
    final PsiFile file = element.getContainingFile();
    if (!isSuitableFileType(element, file)) return false;

    Module module = ModuleUtilCore.findModuleForPsiElement(file);
    // A LightVirtualFile has no module that can be found from project roots, so the module stored
    // under KEY_MODULE in the file's user data is used instead.
    if (module == null && file.getVirtualFile() instanceof LightVirtualFile) {
      module = file.getUserData(ModuleUtilCore.KEY_MODULE);
    }

    return module != null && isAvailable(module) &&
           findQlFile(file, element) != null;
  }

  /**
   * Accepts a QL file, any element whose language UastMetaLanguage covers, or a plain XML file;
   * whether QL text is actually present is decided later by findQlFile.
   */
  private static boolean isSuitableFileType(@NotNull PsiElement element, PsiFile file) {
    return file instanceof QlFile ||
           Language.findInstance(UastMetaLanguage.class).matchesLanguage(element.getLanguage()) ||
           JamCommonUtil.isPlainXmlFile(file);
  }

  @NotNull
  @Override
  public List<Runner> getRunners(@NotNull DataContext dataContext) {
    final Project project = CommonDataKeys.PROJECT.getData(dataContext);
    final PersistenceFacet facet = PersistenceDataKeys.PERSISTENCE_FACET.getData(dataContext);
    final PersistencePackage unit = PersistenceDataKeys.PERSISTENCE_UNIT.getData(dataContext);
    final boolean enable = project != null && facet instanceof JpaFacet && unit != null && unit.isValid() && canOpenConsoleInSeparatedProcess(unit) &&
                           facet.getQlLanguage() != null && isAvailable(facet.getModule());
    if (!enable) return Collections.emptyList();

    // The unit has to resolve to a pointer, which every runner uses as its console target; without
    // one nothing is offered.
    final PersistencePackagePointer unitFile = PersistencePackageAsVirtualFileImpl.findFile(unit, facet);
    if (unitFile == null) return Collections.emptyList();

    ArrayList<Runner> result = new ArrayList<>();
    // The new-console runner comes first, followed by runners for open consoles on this unit;
    // those get a null model, so they only bring the console to the front.
    result.add(createRunner(project, unitFile));
    addDefaultRunners(result, project, unitFile, null);

    return result;
  }

  @NotNull
  @Override
  public List<Runner> getRunners(@NotNull final PsiElement element, Editor editor) {
    // Runs the lookup as a non-blocking read action after documents are committed and indexes are
    // ready (smart mode), because it resolves facets and injected PSI; executeSynchronously makes
    // the caller wait for the list.
    return ReadAction.nonBlocking(() -> getRunnersInner(element))
      .withDocumentsCommitted(element.getProject())
      .inSmartMode(element.getProject())
      .executeSynchronously();
  }

  private List<Runner> getRunnersInner(@NotNull PsiElement element) {
    // The element can become invalid between the request and the start of the read action.
    if (!element.isValid()) return Collections.emptyList();
    final PsiFile file = element.getContainingFile();
    if (!isSuitableFileType(element, file)) {
      return Collections.emptyList();
    }

    Module module = ModuleUtilCore.findModuleForPsiElement(file);
    if (module == null && file.getVirtualFile() instanceof LightVirtualFile) {
      module = file.getUserData(ModuleUtilCore.KEY_MODULE);
    }

    if (module == null || !isAvailable(module)) return Collections.emptyList();

    List<PersistencePackagePointer> unitFiles = new ArrayList<>();
    // Gathers units from the module's facets and those of its dependencies, keeping only facets
    // with a QL language and units that pass canOpenConsoleInSeparatedProcess; units without a
    // pointer are dropped by addIfNotNull.
    for (PersistenceFacet persistenceFacet : PersistenceCommonUtil.getAllPersistenceFacetsWithDependencies(module)) {
      if (persistenceFacet.getQlLanguage() == null) continue;
      for (PersistencePackage modelUnit : persistenceFacet.getPersistenceUnits()) {
        if (!canOpenConsoleInSeparatedProcess(modelUnit)) continue;
        ContainerUtil.addIfNotNull(unitFiles, PersistencePackageAsVirtualFileImpl.findFile(modelUnit, persistenceFacet));
      }
    }
    if (unitFiles.isEmpty()) return Collections.emptyList();

    QlFile qlFile = findQlFile(file, element);
    final QlScriptModel model = qlFile == null ? null : createScriptModel(file, qlFile);
    // No runner is offered when no QL file is found or the script has no statements, which also
    // keeps myUnits non-empty and first() valid in MyQueryRunner.
    if (model == null || model.statements().isEmpty()) {
      return Collections.emptyList();
    }

    ArrayList<Runner> result = new ArrayList<>();
    // One query runner covers every collected unit; the open-console runners added after it carry
    // the model so that running them executes the script.
    result.add(createQueryRunner(module, unitFiles, model));
    for (PersistencePackagePointer unit : unitFiles) {
      addDefaultRunners(result, module.getProject(), unit, model);
    }
    return result;
  }

  /**
   * Consoles are matched by equals on their target pointer; a null model makes the added
   * MyConsoleRunner only show its console.
   */
  protected static void addDefaultRunners(Collection<? super Runner> result, Project project, PersistencePackagePointer unit, QlScriptModel model) {
    for (JpaConsoleBase activeConsole : JpaConsole.getActiveConsoles(project)) {
      if (activeConsole.getTarget().equals(unit)) {
        result.add(new MyConsoleRunner(activeConsole, model));
      }
    }
  }

  /**
   * For an injected fragment, the unescaped text is parsed again as a standalone file in the same
   * language, so escapes of the host literal (such as \" becoming ") are removed before statements
   * are read; "a.ql" only names that new file.
   */
  public static QlScriptModel createScriptModel(@NotNull PsiFile file, @NotNull QlFile qlFile) {
    final Project project = file.getProject();
    final InjectedLanguageManager manager = InjectedLanguageManager.getInstance(project);
    if (manager.isInjectedFragment(qlFile)) {
      String fileText = manager.getUnescapedText(qlFile);
      QlFile substitute = (QlFile)PsiFileFactory.getInstance(project).createFileFromText("a.ql", qlFile.getLanguage(), fileText);
      return new QlScriptModel(substitute);
    }
    return new QlScriptModel(qlFile);
  }

  @Nullable
  public static QlFile findQlFile(PsiFile file, PsiElement element) {
    // A QL file is returned as it is; otherwise the nearest enclosing UAST injection host is found
    // and its injected PSI is checked.
    if (file instanceof QlFile) {
      return (QlFile)file;
    }
    UInjectionHost uInjectionHost = UastUtils.findContaining(element, UInjectionHost.class);
    PsiElement injectionHost = uInjectionHost == null ? null : uInjectionHost.getPsiLanguageInjectionHost();
    if (injectionHost == null) return null;

    // Only the first injected file of the host is considered, and null is returned when it is not
    // a QL file.
    Pair<PsiElement, TextRange> elementToRange = ContainerUtil.getFirstItem(
      InjectedLanguageManager.getInstance(element.getProject()).getInjectedPsiFiles(uInjectionHost.getPsiLanguageInjectionHost())
    );

    PsiElement maybeQlFile = elementToRange == null ? null : elementToRange.getFirst();
    return maybeQlFile instanceof QlFile ? (QlFile)maybeQlFile : null;
  }

  /**
   * Availability is decided by looking up the EntityManager class in the module's libraries;
   * subclasses can override this.
   */
  protected boolean isAvailable(Module module) {
    return JavaLibraryUtil.hasLibraryClass(module, "javax.persistence.EntityManager");
  }

  @NotNull
  protected MyRunner createRunner(Project project, PersistencePackagePointer unitFile) {
    return new MyRunner(project, unitFile);
  }
  
  protected MyQueryRunner createQueryRunner(Module module, List<PersistencePackagePointer> unitFiles, QlScriptModel model) {
    return new MyQueryRunner(module.getProject(), unitFiles, model);
  }


  /**
   * Keeps only ApplicationConfiguration entries with non-empty VM parameters; any other
   * configuration yields null here and is skipped.
   */
  @NotNull
  private static List<RunConfiguration> getJavaRunConfigurations(@NotNull Project project) {
    List<RunConfiguration> list = new ArrayList<>();
    for (RunConfiguration o : RunManager.getInstance(project).getAllConfigurationsList()) {
      String vmParameters = o instanceof ApplicationConfiguration ? ((CommonJavaRunConfigurationParameters) o).getVMParameters() : null;
      if (StringUtil.isNotEmpty(vmParameters)) {
        list.add(o);
      }
    }
    return list;
  }

  /**
   * Lists a synthetic "<empty>" configuration first, then every Java configuration, and marks as
   * default the one named selectedName, or "<empty>" when none matches. For example,
   * configurations "App" and "Server" with selectedName "Server" give "<empty>", "App", "Server
   * *".
   */
  @NotNull
  private static List<Runner> getCfgSubRunners(@NotNull Project project,
                                               @Nullable String selectedName,
                                               @NotNull Consumer<? super ConsoleRunConfiguration> consumer) {
    final List<RunConfiguration> runConfigurations = getJavaRunConfigurations(project);
    // With no matching run configurations there are no sub-runners at all, not even "<empty>".
    if (runConfigurations.isEmpty()) return Collections.emptyList();
    ConsoleRunConfiguration noArgs = ConsoleRunConfiguration.newConfiguration(project);
    noArgs.setName("<empty>");
    final RunConfiguration selected =
      ObjectUtils.notNull(ContainerUtil.find(runConfigurations, cfg -> cfg.getName().equals(selectedName)), noArgs);
    runConfigurations.add(0, noArgs);
    return ContainerUtil.map(runConfigurations, cfg -> newRunner(project, cfg, cfg == selected, consumer));
  }

  @NotNull
  private static Runner newRunner(@NotNull Project project,
                                  @NotNull RunConfiguration profile,
                                  boolean isDefault,
                                  @NotNull Consumer<? super ConsoleRunConfiguration> consumer) {
    return new Runner() {
      @Override
      public String getDisplayName() {
        // The default entry is shown with a " *" suffix.
        return profile.getName() + (isDefaultSubRunner() ? " *" : "");
      }

      @Override
      public Icon getIcon() {
        return profile.getIcon();
      }

      @Override
      public boolean isDefaultSubRunner() {
        return isDefault;
      }

      @Override
      public void run() {
        // A fresh console configuration is created on each run; for Java profiles it takes the VM
        // parameters, a new copy of the environment map and the profile's name, then goes to the
        // consumer.
        ConsoleRunConfiguration result = ConsoleRunConfiguration.newConfiguration(project);
        if (profile instanceof CommonJavaRunConfigurationParameters) {
          CommonJavaRunConfigurationParameters javaParams = (CommonJavaRunConfigurationParameters)profile;
          result.VM_PARAMETERS = javaParams.getVMParameters();
          result.VM_ENV = new LinkedHashMap<>(javaParams.getEnvs());
          result.setName(profile.getName());
        }
        consumer.consume(result);
      }
    };
  }

  /**
   * Opens a console for a single unit with no query, using either a default configuration or one
   * derived from a chosen run configuration.
   */
  public static class MyRunner extends Runner {
    private final Project myProject;
    private final PersistencePackagePointer myUnitFile;

    public MyRunner(Project project, PersistencePackagePointer unitFile) {
      myProject = project;
      myUnitFile = unitFile;
    }

    public Project getProject() {
      return myProject;
    }

    @Override
    public String getDisplayName() {
      return JpaMessages.message("jpa.console.provider.name");
    }

    @Override
    public Icon getIcon() {
      return JavaeeIcons.JPA_ICON;
    }

    @Override
    public void run() {
      runInner(createRunConfiguration());
    }

    @NotNull
    protected ConsoleRunConfiguration createRunConfiguration() {
      final ConsoleRunConfiguration configuration = ConsoleRunConfiguration.newConfiguration(myProject);
      if (isJava9()) {
        // on JDK 9 and 10 the java.xml.bind module is added explicitly
        String parameters = configuration.VM_PARAMETERS;
        // Blank parameters are replaced by "", so "-Xmx1g" becomes "-Xmx1g --add-modules
        // java.xml.bind" and empty parameters become " --add-modules java.xml.bind".
        configuration.VM_PARAMETERS = (StringUtil.isEmptyOrSpaces(parameters) ? "" : parameters) + " --add-modules java.xml.bind";
      }
      return configuration;
    }

    /**
     * True only for a project SDK of Java type whose version is at least 9 and below 11, meaning 9
     * or 10; false when there is no project SDK.
     */
    protected final boolean isJava9() {
      Sdk jdk = ProjectRootManager.getInstance(myProject).getProjectSdk();
      return jdk != null && jdk.getSdkType() instanceof JavaSdkType &&
             JavaSdk.getInstance().isOfVersionOrHigher(jdk, JavaSdkVersion.JDK_1_9) &&
             !JavaSdk.getInstance().isOfVersionOrHigher(jdk, JavaSdkVersion.JDK_11);
    }

    @NotNull
    @Override
    public List<Runner> getSubRunners() {
      // The run configuration whose name equals the unit's element name is marked as the default
      // sub-runner.
      return getCfgSubRunners(myProject, myUnitFile.getElementName(), cfg -> runInner(cfg));
    }

    @Override
    public String getSubRunnersTitle() {
      return JpaMessages.message("jpa.console.vm.and.env.configuration");
    }

    /**
     * Stops without opening anything when no datasource target is obtained or
     * canRunPersistenceConsole refuses; the console is built from the target's package, not
     * directly from myUnitFile.
     */
    protected void runInner(@NotNull ConsoleRunConfiguration configuration) {
      ConsoleTarget target = JpaConsoleUtils.suggestAssignDatasourceIfNeeded(myUnitFile);
      if (target == null) return;

      if (!EelJpaHelperKt.canRunPersistenceConsole(myProject, myUnitFile)) {
        return;
      }
      ((JpaConsole)JpaConsole.newConsole(target.getPersistencePackage())
        .withRunConfiguration(configuration).build()).showConsole(true);
    }
  }


  /**
   * Opens a console with the script's first statement as its query and executes the whole script
   * model, offering one sub-runner for each candidate unit.
   */
  public static class MyQueryRunner extends Runner {
    private final Project myProject;
    /**
     * Has to be non-empty because run uses element 0; getRunnersInner only creates this runner
     * after checking that.
     */
    private final @Unmodifiable List<? extends PersistencePackagePointer> myUnits;
    private final QlScriptModel myModel;

    public MyQueryRunner(Project project, @Unmodifiable List<? extends PersistencePackagePointer> units, QlScriptModel model) {
      myProject = project;
      myUnits = units;
      myModel = model;
    }

    @Override
    public String getDisplayName() {
      return JpaMessages.message("jpa.console.provider.name");
    }

    @Override
    public Icon getIcon() {
      return JavaeeIcons.JPA_ICON;
    }

    public Project getProject() {
      return myProject;
    }

    @Override
    public @Nullable String getSubRunnersTitle() {
      return JpaMessages.message("jpa.console.persistence.units.text");
    }

    @Override
    public @Unmodifiable @NotNull List<Runner> getSubRunners() {
      // Units are sorted by presentable URL so sub-runners appear in a stable order; each
      // sub-runner is bound to one unit and the shared model.
      List<? extends PersistencePackagePointer> units = ContainerUtil.sorted(myUnits, Comparator.comparing(PersistencePackagePointer::getPresentableUrl));
      return ContainerUtil.map(units, unit -> new Runner() {
          @Override
          public String getDisplayName() {
            final PersistenceFacet facet = unit.getPersistenceFacet();
            final String unitName = unit.getElementName();
            // Shown as "module/unit", using the bundle's unnamed-element text when the unit name
            // is empty.
            return facet.getModule().getName() + "/" + (StringUtil.isNotEmpty(unitName) ? unitName : JavaJamBundle
              .message("unnamed.element.presentable.name"));
          }

          @Override
          public Icon getIcon() {
            // Falls back from the facet icon to the virtual file's icon, and then to the JPA facet
            // type icon.
            final PersistenceFacet persistenceFacet = unit.getPersistenceFacet();
            //noinspection ConstantConditions
            return persistenceFacet != null ? persistenceFacet.getIcon() :
                   unit instanceof VirtualFile ? VirtualFilePresentation.getIcon((VirtualFile)unit) : JpaFacetType.getInstance().getIcon();
          }

          @Override
          public String getSubRunnersTitle() {
            return JpaMessages.message("jpa.console.vm.env.configuration.text");
          }

          @NotNull
          @Override
          public List<Runner> getSubRunners() {
            return getCfgSubRunners(myProject, unit.getElementName(), cfg -> runInner(unit, cfg, myModel));
          }

          @Override
          public void run() {
            runInner(unit, ConsoleRunConfiguration.newConfiguration(myProject), myModel);
          }
        });
    }

    @Override
    public void run() {
      // The top-level run uses the first unit in the original unsorted order with a default
      // configuration.
      runInner(myUnits.get(0), ConsoleRunConfiguration.newConfiguration(myProject), myModel);
    }

    protected void runInner(@NotNull PersistencePackagePointer unit, @NotNull ConsoleRunConfiguration configuration, @NotNull QlScriptModel model) {
      ConsoleTarget target = JpaConsoleUtils.suggestAssignDatasourceIfNeeded(unit);
      if (target == null) return;

      if (!EelJpaHelperKt.canRunPersistenceConsole(myProject, unit)) {
        return;
      }
      // Only the first statement's text becomes the console's initial query; every statement is
      // executed below.
      String text = model.statements().transform(ScriptModelUtilCore.TO_QUERY).first();
      JpaConsoleBase console = createConsole(target.getPersistencePackage(), configuration, text);
      console.showConsole(true);
      // The console is shown first, and the model runs only if beforeExecuteQueries allows it.
      if (console.beforeExecuteQueries(model)) {
        console.executeQueries(model);
      }
    }

    protected JpaConsoleBase createConsole(@NotNull PersistencePackagePointer unit, @NotNull ConsoleRunConfiguration configuration, String query) {
      return JpaConsole.newConsole(unit)
        .withRunConfiguration(configuration).withQuery(query).build();
    }
  }


  /**
   * Wraps a console that is already open, so isAlreadyRunning is always true and no new console or
   * configuration is created.
   */
  public static class MyConsoleRunner extends Runner {
    private final JpaConsoleBase myConsole;
    private final ScriptModel myModel;

    public MyConsoleRunner(@NotNull JpaConsoleBase console, @Nullable ScriptModel model) {
      myConsole = console;
      myModel = model;
    }

    @Override
    public String getDisplayName() {
      return myConsole.getTitle();
    }

    @Override
    public Icon getIcon() {
      return myConsole.getToolWindowIcon();
    }

    @Override
    public boolean isAlreadyRunning() {
      return true;
    }

    @Override
    public void run() {
      // With no model, as in the data-context path, the console is only brought forward; otherwise
      // the script is executed once beforeExecuteQueries allows it.
      if (myModel == null) {
        myConsole.showConsole(true);
      }
      else if (myConsole.beforeExecuteQueries(myModel)) {
        myConsole.executeQueries(myModel);
      }
    }
  }
}
