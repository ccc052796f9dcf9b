/*
 * Links the string values of JPA mapping annotations (table, column, schema and catalog names) to
 * database elements of the data source associated with the enclosing entity class. Provider
 * functions map a UAST element to candidate tables or schemas, or to a TableInfo that says which
 * table a column must belong to. getTableReferences, getColumnReferences and
 * getStringBasedReferences wrap a provider in a QuotedPsiReferenceBase that resolves by comparing
 * names through a PhysicalNamingStrategy and offers completion items. Table info comes from the
 * persistence model (entity tables, secondary tables, inheritance), and for code inside an
 * @Embeddable class it comes from the entities that embed it. getElementInfo computes the unquoted
 * value and quote offsets once per reference, and these shape its text range, its resolution and
 * the tail inserted on completion.
 */
package com.intellij.jpa;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.codeInsight.highlighting.HighlightedReference;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.LocalQuickFixProvider;
import com.intellij.codeInspection.util.InspectionMessage;
import com.intellij.database.Dbms;
import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasTable;
import com.intellij.database.psi.DbColumn;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbElement;
import com.intellij.database.psi.DbNamespace;
import com.intellij.database.psi.DbPresentationCore;
import com.intellij.database.psi.DbPsiFacade;
import com.intellij.database.psi.DbTable;
import com.intellij.database.util.DasUtil;
import com.intellij.database.util.DbImplUtilCore;
import com.intellij.database.view.DbViewNavigatableResolveTarget;
import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.javaee.constants.JpaAnnotationConstants;
import com.intellij.javaee.utils.JavaeeClass;
import com.intellij.jpa.highlighting.JpaDataSourceORMInspection;
import com.intellij.jpa.highlighting.JpaDomFacetInspection;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategyStandardImpl;
import com.intellij.jpa.jpb.model.liquibase.ns.SpringPhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework;
import com.intellij.jpa.jpb.model.orm.model.OrmFramework;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.jpa.jpb.model.util.OrmUtil;
import com.intellij.jpa.model.annotations.mapping.EntityMappingsImpl;
import com.intellij.jpa.util.JpaUtil;
import com.intellij.jpa.util.OrmCompletionUtil;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.util.text.Strings;
import com.intellij.persistence.PersistenceHelper;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistenceInheritanceType;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEmbeddedAttribute;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.model.PersistentRelationshipAttribute;
import com.intellij.persistence.model.PersistentTransientAttribute;
import com.intellij.persistence.model.TableInfoProvider;
import com.intellij.persistence.roles.PersistenceClassRole;
import com.intellij.persistence.roles.PersistenceClassRoleEnum;
import com.intellij.persistence.util.PersistenceCommonUtil;
import com.intellij.persistence.util.PersistenceModelBrowser;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.PsiPolyVariantReferenceBase;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.PsiSearchHelper;
import com.intellij.psi.util.ClassUtil;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.CommonProcessors;
import com.intellij.util.Function;
import com.intellij.util.FunctionUtil;
import com.intellij.util.PairProcessor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.BidirectionalMap;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.xml.ElementPresentationManager;
import com.intellij.util.xml.XmlDomBundle;
import com.intellij.util.xml.converters.QuotedValueConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import kotlin.Pair;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UAnnotationUtils;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UDeclaration;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UVariable;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastUtils;
import org.jetbrains.uast.expressions.UStringConcatenationsFacade;

public final class ORMReferencesUtil {
  @Nullable
  private static UClass containingEmbeddableOrNull(UElement uElement) {
    UClass containingUClass = UastUtils.getContainingUClass(uElement);
    PsiElement sourcePsi = uElement.getSourcePsi();
    if (containingUClass != null && sourcePsi != null && containingUClass.findAnnotation(JpaAnnotationConstants.EMBEDDABLE_ANNO.fqn(sourcePsi)) != null) {
      return containingUClass;
    }
    return null;
  }
  
  @Nullable
  private static TableInfo getCollectionElementDefaultTableName(@NotNull UElement uElement, String specifiedName) {
    TableInfo info = getEntityTableInfo(uElement, null, specifiedName);
    if (info != null) {
      // A field is looked for first, then a method, so a property annotated on its getter is still
      // named.
      UElement uMember = UastUtils.getParentOfType(uElement, UField.class);
      if (uMember == null) {
        uMember = UastUtils.getParentOfType(uElement, UMethod.class);
      }
      if (uMember != null) {
        PsiElement psi = uMember.getSourcePsi();
        if (psi instanceof PsiMember psiMember) {
          String propertyName = PropertyUtilBase.getPropertyName(psiMember);
          if (StringUtil.isNotEmpty(propertyName)) {
            return new TableInfo(info.name + "_" + propertyName, info.schema, info.catalog);
          }
        }
      }
    }

    // Fallback repeats the same entity lookup as the first call, so without a property name the
    // plain entity table is returned.
    return getEntityTableInfo(uElement, null, specifiedName);
  }
  
  /**
   * Climbs two annotation levels: first to the annotation holding the element, then to the
   * annotation that holds that one. Returns null if either step finds none, so an element in a
   * top-level annotation yields null.
   */
  private static PsiAnnotation getTopPsiAnnotation(UElement uElement) {
    Pair<UAnnotation, String> containingAnnotationEntry = UAnnotationUtils.getContainingUAnnotationEntry(uElement);
    if (containingAnnotationEntry == null) {
      return null;
    }
    UAnnotation containingUAnnotation = containingAnnotationEntry.getFirst();
    Pair<PsiAnnotation, String> topAnnotationEntry = UAnnotationUtils.getContainingAnnotationEntry(containingUAnnotation);
    if (topAnnotationEntry == null) {
      return null;
    }
    return topAnnotationEntry.getFirst();
  }

  private static boolean isLocatedInMappedSuperclass(UElement uElement) {
    UClass containingUClass = UastUtils.getContainingUClass(uElement);
    return containingUClass != null && hasAnno(containingUClass, JpaAnnotationConstants.MAPPED_SUPERCLASS_ANNO);
  }

  /**
   * Checks both the javax and jakarta names of the annotation, because a project may use either.
   */
  private static boolean hasAnno(@NotNull UClass containingUClass, @NotNull JavaeeClass javaeeClass) {
    return containingUClass.findAnnotation(javaeeClass.javax()) != null ||
           containingUClass.findAnnotation(javaeeClass.jakarta()) != null;
  }

  @Nullable
  private static TableInfo getEmbeddedAttributeTableInfo(@Nullable PsiAnnotation psiParentAnnotation,
                                                         @Nullable PsiMember targetMember,
                                                         @Nullable PsiElement element,
                                                         @Nullable String specifiedName) {
    if (targetMember == null || element == null || psiParentAnnotation == null) return null;
    String nameParam = AnnotationUtil.getStringAttributeValue(psiParentAnnotation, "name");
    if (StringUtil.isNotEmpty(nameParam)) {
      PersistenceModelBrowser browser = PersistenceHelper.getHelper().getSharedModelBrowser();
      for (PersistentAttribute attribute : browser.getPersistenceAttributes(targetMember)) {
        if (attribute instanceof PersistentEmbeddedAttribute) {
          PsiClass psiClass = ((PersistentEmbeddedAttribute)attribute).getTargetEmbeddableClass().getValue();
          if (psiClass != null) {
            for (PersistenceClassRole role : PersistenceCommonUtil.getPersistenceRoles(psiClass)) {
              // Stops at the first attribute whose name equals the override name exactly; names
              // are not split on dots.
              var firstProcessor = new CommonProcessors.FindFirstProcessor<PersistentAttribute>() {
                @Override
                protected boolean accept(PersistentAttribute attribute) {
                  return nameParam.equals(attribute.getName().getStringValue());
                }
              };
              browser.queryAttributes(role.getPersistentObject()).forEach(firstProcessor);
              PersistentAttribute foundValue = firstProcessor.getFoundValue();
              if (foundValue != null) {
                // The false flag selects the owning side of the relationship, the class whose
                // table holds the join column.
                return getEntityTableInfo(getEntityClass(foundValue.getPsiMember(), false), element, specifiedName);
              }
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Static helper holder; never instantiated.
   */
  private ORMReferencesUtil() {}

  /**
   * Picks one side of the first relationship attribute found on the member. On the owning side,
   * target=false gives the member's own class and target=true gives the related entity. On the
   * inverse side the two results are swapped. A member with no relationship attribute gives its
   * own class for target=false and null for target=true.
   */
  @Nullable
  public static PsiClass getEntityClass(PsiMember member, boolean target) {
    for (PersistentAttribute attribute : PersistenceHelper.getHelper().getSharedModelBrowser().getPersistenceAttributes(member)) {
      if (attribute instanceof PersistentRelationshipAttribute relationAttr) {
        if (relationAttr.getAttributeModelHelper().isInverseSide()) return target ? getTargetClass(member) : PersistenceCommonUtil.getTargetClass(relationAttr);
        return target ? PersistenceCommonUtil.getTargetClass(relationAttr) : getTargetClass(member);
      }
    }
    return target ? null : getTargetClass(member);
  }

  /**
   * Offers the database tables that match the primary and secondary table names of the given
   * entities. It first maps every table of every data source to its upper-cased name, so matching
   * ignores case. Example: entity table "orders" matches ORDERS and Orders. With no roles, every
   * table is returned. Duplicates are removed only within one role's HashSet.
   */
  public static <T> Collection<DbTable> getColumnTableVariants(final Collection<? extends DbDataSource> dataSources,
                                                               List<? extends T> roles,
                                                               final Function<? super T, ? extends PersistentEntity> entityMapper) {
    if (dataSources.isEmpty()) return Collections.emptyList();
    final BidirectionalMap<DbTable, String> tableMap = new BidirectionalMap<>();

    processTables(dataSources, (db, table) -> {
      DbElement element = DbImplUtilCore.findElement(db, table);
      if (element instanceof DbTable) {
        tableMap.put((DbTable)element, StringUtil.toUpperCase(table.getName()));
      }
      return true;
    });

    if (roles.isEmpty()) {
      return tableMap.keySet();
    }

    final Function<String, Collection<DbTable>> function = s -> {
      // getKeysByValue yields null when no table has that name, and a null entity table name also
      // gives an empty collection.
      final List<DbTable> list = s == null ? null : tableMap.getKeysByValue(StringUtil.toUpperCase(s));
      return list == null ? Collections.emptyList() : list;
    };

    final Function<T, Collection<? extends DbTable>> mapper = role -> {
      final PersistentEntity entity = entityMapper.fun(role);
      // entityMapper must return a non-null entity, because its object model helper is read at
      // once.
      final HashSet<DbTable> result = new HashSet<>(function.fun(entity.getObjectModelHelper().getTable().getTableName().getValue()));
      for (final TableInfoProvider table : entity.getObjectModelHelper().getSecondaryTables()) {
        result.addAll(function.fun(table.getTableName().getValue()));
      }
      return result;
    };
    return ContainerUtil.concat(roles, mapper);
  }

  /**
   * Same as the three-argument version, using the standard naming strategy.
   */
  @NotNull
  public static Collection<DbTable> getTableVariants(@NotNull final Collection<? extends DbDataSource> dataSources, @Nullable final String schemaName) {
    return getTableVariants(dataSources, schemaName, DEFAULT_NAMING_STRATEGY);
  }

  /**
   * Lists tables, filtered by schema when a schema is given. A blank schemaName filters only if it
   * matches one of the allowed schemas through the strategy. Otherwise a blank or null schema
   * returns all tables.
   */
  @NotNull
  public static Collection<DbTable> getTableVariants(@NotNull final Collection<? extends DbDataSource> dataSources, @Nullable final String schemaName, PhysicalNamingStrategy namingStrategy) {
    if (dataSources.isEmpty()) {
      return Collections.emptyList();
    }

    final ArrayList<DbTable> result = new ArrayList<>();
    final boolean checkSchema = schemaName != null &&
                                (!schemaName.isBlank() || ContainerUtil.exists(getAllowedSchemas(dataSources), schema -> namingStrategy.compareSchema(schemaName, DB_ELEMENT_NAME_MAPPER.apply(schema))));

    processTables(dataSources, (db, table) -> {
      // Tables whose schema has no name are always kept, so a schema filter never hides them.
      if (!checkSchema || DasUtil.isNoName(DasUtil.getSchema(table)) || namingStrategy.compareSchema(schemaName, DasUtil.getSchema(table))) {
        final DbElement element = DbImplUtilCore.findElement(db, table);
        if (element instanceof DbTable) {
          result.add((DbTable)element);
        }
      }
      return true;
    });
    return result;
  }

  /**
   * Same as the three-argument version, using the standard naming strategy.
   */
  @NotNull
  public static Collection<DbElement> getSchemaVariants(@NotNull final Collection<? extends DbDataSource> dataSources, @Nullable final String tableName) {
    return getSchemaVariants(dataSources, tableName, DEFAULT_NAMING_STRATEGY);
  }

  /**
   * Offers the schemas that contain a table matching tableName under the naming strategy. If the
   * name is null or empty, or no table matches, every allowed schema is returned instead.
   */
  @NotNull
  public static Collection<DbElement> getSchemaVariants(@NotNull final Collection<? extends DbDataSource> dataSources, @Nullable final String tableName, PhysicalNamingStrategy namingStrategy) {
    if (dataSources.isEmpty()) {
      return Collections.emptyList();
    }

    if (tableName == null || StringUtil.isEmpty(tableName)) {
      return getAllowedSchemas(dataSources);
    }

    // The flag is set on a name match even when the table's parent has no PSI element. In that
    // case schemas stays empty and an empty list is returned, not the fallback of all schemas.
    final Ref<Boolean> foundAtLeastOne = new Ref<>(Boolean.FALSE);
    final ArrayList<DbElement> schemas = new ArrayList<>();
    processTables(dataSources, (db, table) -> {
      if (namingStrategy.compareTable(tableName, table.getName())) {
        foundAtLeastOne.set(Boolean.TRUE);
        ContainerUtil.addIfNotNull(schemas, DbImplUtilCore.findElement(db, table.getDasParent()));
      }
      return true;
    });
    return foundAtLeastOne.get() ? schemas : getAllowedSchemas(dataSources);
  }

  /**
   * Same as the four-argument version, using the standard naming strategy.
   */
  public static <T> List<T> getColumnVariants(final Collection<? extends DbDataSource> dataSources,
                                              final TableInfo tableInfo,
                                              final Function<? super DbColumn, ? extends T> mapper) {
    return getColumnVariants(dataSources, tableInfo, DEFAULT_NAMING_STRATEGY, mapper);
  }

  /**
   * Maps each column of each table accepted by isTableAccepted through mapper, in data source and
   * table order. Null results are dropped, so mapper can also act as a filter, as the resolve code
   * in getColumnReferences does. A null tableInfo accepts every table, so all columns are offered.
   */
  public static <T> List<T> getColumnVariants(final Collection<? extends DbDataSource> dataSources,
                                              final TableInfo tableInfo,
                                              final PhysicalNamingStrategy namingStrategy,
                                              final Function<? super DbColumn, ? extends T> mapper) {
    if (dataSources.isEmpty()) return Collections.emptyList();
    final List<T> list = new ArrayList<>();
    processTables(dataSources, (db, table) -> {
      if (isTableAccepted(table, tableInfo, namingStrategy)) {
        for (DasColumn column : DasUtil.getColumns(table)) {
          // The element found for a column is cast to DbColumn before mapping.
          ContainerUtil.addIfNotNull(list, mapper.fun((DbColumn)DbImplUtilCore.findElement(db, column)));
        }
      }
      return true;
    });
    return list;
  }

  /**
   * Offers the model roots of each data source as catalog candidates, skipping roots without a PSI
   * element; no name filtering happens here.
   */
  @NotNull
  public static Collection<DbElement> getCatalogVariants(@NotNull final Collection<? extends DbDataSource> dataSources) {
    if (dataSources.isEmpty()) {
      return Collections.emptyList();
    }
    final List<DbElement> result = new ArrayList<>();
    for (DbDataSource dataSource : dataSources) {
      for (DasObject o : dataSource.getModel().getModelRoots()) {
        ContainerUtil.addIfNotNull(result, DbImplUtilCore.findElement(dataSource, o));
      }
    }
    return result;
  }

  /**
   * Visits every table of every data source in order and stops at the first false from processor,
   * returning false. The callers here always return true, so they see all tables.
   */
  public static boolean processTables(final Collection<? extends DbDataSource> dataSources, final PairProcessor<? super DbDataSource, ? super DasObject> processor) {
    for (final DbDataSource dataSource : dataSources) {
      for (final DasTable o : DasUtil.getTables(dataSource)) {
        if (!processor.process(dataSource, o)) return false;
      }
    }
    return true;
  }


  /**
   * Table name, schema and catalog that a column reference must belong to; any of them may be null
   * or empty. isTableAccepted checks a table against each entry of suitableVariants, which here is
   * just this object.
   */
  public static class TableInfo {
    public final String name;
    public final String schema;
    public final String catalog;

    public TableInfo(String name, String schema, String catalog) {
      this.name = name;
      this.schema = schema;
      this.catalog = catalog;
    }

    Collection<TableInfo> suitableVariants() {
      return new SmartList<>(this);
    }
  }

  public static class MultipleTableInfo extends TableInfo {
    private final Collection<TableInfo> myTables;

    public MultipleTableInfo(Collection<TableInfo> tables) {
      super("", "", "");
      myTables = tables;
    }


    @Override
    Collection<TableInfo> suitableVariants() {
      return myTables;
    }
  }

  /**
   * Unlike a null TableInfo, which isTableAccepted treats as accepting every table, this value
   * goes through the name comparison with an empty name.
   */
  public static final TableInfo NO_TABLE_INFO = new TableInfo("", "", "");

  /**
   * Used when no framework- or project-specific strategy applies.
   */
  public static final PhysicalNamingStrategy DEFAULT_NAMING_STRATEGY = PhysicalNamingStrategyStandardImpl.INSTANCE;

  /**
   * Returns the first element whose mapped string equals string, ignoring case. Elements mapping
   * to null are skipped. A null string or no match gives null.
   */
  @Nullable
  public static <T> T findIgnoreCase(final Iterable<? extends T> collection, final String string, final Function<? super T, String> mapper) {
    for (final T t : collection) {
      final String str = mapper.fun(t);
      if (str != null && str.equalsIgnoreCase(string)) return t;
    }
    return null;
  }

  /**
   * Inside an annotation, lists tables from the enclosing class's data source, filtered by that
   * annotation's "schema" attribute and using the JPA naming strategy. Outside any annotation, the
   * list is empty.
   */
  public static final Function<UElement, Collection<DbTable>> GENERAL_TABLE_REFERENCES_PROVIDER = uElement -> {
    Pair<PsiAnnotation, String> psiTableAnnotationEntry = UAnnotationUtils.getContainingAnnotationEntry(uElement);
    if (psiTableAnnotationEntry != null && psiTableAnnotationEntry.getFirst() != null) {
      PsiClass targetClass = getTargetClass(uElement);
      return getTableVariants(getDataSources(targetClass),
                              getStringParameter(psiTableAnnotationEntry.getFirst(), "schema"),
                              getNamingStrategy(targetClass, JpaOrmFramework.INSTANCE));
    }
    return ContainerUtil.emptyList();
  };

  /**
   * Tables named by the entities mapped to the enclosing class. A class without entity objects
   * gets every table, and no class gets none.
   */
  public static final Function<UElement, Collection<DbTable>> COLUMN_ANNO_TABLE_PROVIDER = uElement -> {
    final PsiClass psiClass = getTargetClass(uElement);
    if (psiClass == null) return Collections.emptyList();
    return getColumnTableVariants(getDataSources(psiClass), JpaUtil.getPersistentObjectsOfClass(psiClass, PersistentEntity.class), FunctionUtil.id());
  };
  /**
   * A missing class gives no data sources, so the list is empty.
   */
  public static final Function<UElement, Collection<DbElement>> CATALOG_NAME_PROVIDER = uElement -> getCatalogVariants(getDataSources(getTargetClass(uElement)));
  public static final Function<UElement, Collection<DbElement>> SCHEMA_NAME_PROVIDER = uElement -> {
    Pair<PsiAnnotation, String> psiTableAnnotationEntry = UAnnotationUtils.getContainingAnnotationEntry(uElement);
    if (psiTableAnnotationEntry != null && psiTableAnnotationEntry.getFirst() != null) {
      String tableName = getStringParameter(psiTableAnnotationEntry.getFirst(),
                                            JpaAnnotationConstants.TABLE_GENERATOR_ANNO.isFqn(psiTableAnnotationEntry.getFirst().getQualifiedName()) ? "table" : "name");
      PsiClass targetClass = getTargetClass(uElement);
      Collection<DbDataSource> dataSources = getDataSources(targetClass);
      PhysicalNamingStrategy namingStrategy = getNamingStrategy(targetClass, JpaOrmFramework.INSTANCE);
      return getSchemaVariants(dataSources, tableName, namingStrategy);
    }
    return ContainerUtil.emptyList();
  };

  public static final Function<UElement, TableInfo> COLUMN_FOR_CONSTRAINT_ANNO_REFERENCE_PROVIDER = uElement -> {
    PsiAnnotation psiTableAnnotation = getTopPsiAnnotation(uElement);
    if (psiTableAnnotation == null) return NO_TABLE_INFO;
    TableInfo tableInfo = getTableInfo(psiTableAnnotation, "name");
    return considerEmbeddableUsages(tableInfo, uElement);
  };

  public static final Function<UElement, TableInfo> GENERAL_COLUMN_INFO_PROVIDER = uElement -> {
    UAnnotation uTableAnnotation = UastUtils.getParentOfType(uElement, UAnnotation.class);
    final PsiElement context = uElement.getSourcePsi();
    if (uTableAnnotation != null && context != null) {
      // evaluate() may yield null, which leaves specifiedName null and so counts as not specified.
      String specifiedName = Optional.ofNullable(uTableAnnotation.findAttributeValue("table"))
                                     .map(it -> it.evaluate())
                                     .map(it -> it.toString())
                                     .orElse(null);
      if (StringUtil.isEmpty(specifiedName)) {
        // The search stops at the enclosing class, so only annotations on a member-level
        // declaration are examined.
        final UDeclaration uParentDeclaration = UastUtils.getParentOfType(uElement, UDeclaration.class, false, UClass.class);
        final PsiModifierListOwner asJavaPsiElement = UElementKt.getAsJavaPsiElement(uParentDeclaration, PsiModifierListOwner.class);
        final PsiAnnotation annotation = AnnotationUtil.findAnnotation(asJavaPsiElement, JpaAnnotationConstants.COLLECTION_TABLE_ANNO.fqn(context));
        if (annotation != null) {
          final TableInfo tableInfo = getTableInfo(annotation, "name");
          return considerEmbeddableUsages(tableInfo, uElement);
        }
        if (AnnotationUtil.findAnnotation(asJavaPsiElement, JpaAnnotationConstants.ELEMENT_COLLECTION_ANNO.fqn(context)) != null) {
          return getCollectionElementDefaultTableName(uElement, specifiedName);
        }
      }
      // A non-empty specifiedName chooses among the primary and secondary tables, ignoring case.
      // Example: table="order_extra" picks secondary table ORDER_EXTRA, and a name matching none
      // gives null.
      TableInfo tableInfo = ORMReferencesUtil.getEntityTableInfo(uElement, null, specifiedName);
      return considerEmbeddableUsages(tableInfo, uElement, specifiedName);
    }
    return NO_TABLE_INFO;
  };

  public static final Function<UElement, TableInfo> JOIN_COLUMN_INFO_PROVIDER = uElement -> {
    Pair<UAnnotation, String> containingAnnotationEntry = UAnnotationUtils.getContainingUAnnotationEntry(uElement);
    if (containingAnnotationEntry == null) return NO_TABLE_INFO;

    UAnnotation containingUAnnotation = containingAnnotationEntry.getFirst();
    Pair<PsiAnnotation, String> parentalAnnotationEntry = UAnnotationUtils.getContainingAnnotationEntry(containingUAnnotation);

    // May return a getter or setter carrying @JoinColumn instead of the field, so annotations
    // placed on accessors are found.
    PsiMember targetMember = getTargetMember(uElement, true, JpaAnnotationConstants.JOIN_COLUMN_ANNO);
    PsiAnnotation annotationJavaPsi = containingUAnnotation.getJavaPsi();
    String specifiedName = annotationJavaPsi == null ? null : getStringParameter(annotationJavaPsi, "table");

    if (parentalAnnotationEntry != null) {
      PsiAnnotation parentalAnnotation = parentalAnnotationEntry.getFirst();
      String parentalAnnoFqn = parentalAnnotation.getQualifiedName();

      if (
        JpaAnnotationConstants.JOIN_TABLE_ANNO.isFqn(parentalAnnoFqn) ||
        JpaAnnotationConstants.COLLECTION_TABLE_ANNO.isFqn(parentalAnnoFqn)
      ) {
        // This branch returns the join or collection table directly, without the embeddable
        // substitution used below.
        return getTableInfo(parentalAnnotation, "name");
      } else if (JpaAnnotationConstants.ASSOCIATION_OVERRIDE_ANNO.isFqn(parentalAnnoFqn)) {
        TableInfo tableInfo = getEmbeddedAttributeTableInfo(parentalAnnotationEntry.getFirst(), targetMember, uElement.getJavaPsi(), specifiedName);
        if (tableInfo != null) return tableInfo;
      }
    }

    // Without a member there is no relationship to follow, so no table is known.
    if (targetMember == null) return NO_TABLE_INFO;

    TableInfo tableInfo = getEntityTableInfo(getEntityClass(targetMember, false), uElement.getJavaPsi(), specifiedName);
    return considerEmbeddableUsages(tableInfo, uElement);
  };

  public static final Function<UElement, TableInfo> REFERENCED_COLUMN_INFO_PROVIDER = uElement -> {
    PsiElement psiElement = uElement.getSourcePsi();
    if (psiElement == null) return NO_TABLE_INFO;
    PsiAnnotation topPsiAnnotation = getTopPsiAnnotation(uElement);

    boolean isTargetEntity;
    if (
      topPsiAnnotation != null &&
      (JpaAnnotationConstants.JOIN_TABLE_ANNO.isFqn(topPsiAnnotation.getQualifiedName()) ||
       JpaAnnotationConstants.COLLECTION_TABLE_ANNO.isFqn(topPsiAnnotation.getQualifiedName()))
    ) {
      final PsiAnnotationMemberValue joinColumns = topPsiAnnotation.findAttributeValue("joinColumns");
      final PsiAnnotationMemberValue inverseColumns = topPsiAnnotation.findAttributeValue("inverseJoinColumns");
      if (UastUtils.isUastChildOf(uElement, UastContextKt.toUElement(joinColumns), true)) {
        isTargetEntity = false;
      } else if (UastUtils.isUastChildOf(uElement, UastContextKt.toUElement(inverseColumns), true)) {
        isTargetEntity = true;
      }
      else return NO_TABLE_INFO;
    } else isTargetEntity = true;

    if (isTargetEntity) {
      PsiMember member;

      // For @AssociationOverride, the overridden relationship attribute is looked up by name among
      // the relationship attributes of the member's embedded type, and its member is used.
      if (
        topPsiAnnotation != null &&
        JpaAnnotationConstants.ASSOCIATION_OVERRIDE_ANNO.isFqn(topPsiAnnotation.getQualifiedName())
      ) {
        String attributeName = getStringParameter(topPsiAnnotation, "name");
        PersistentAttribute base = attributeName == null ? null : ElementPresentationManager.findByName(
          getPersistenceAttributes(getTargetMember(uElement, true, JpaAnnotationConstants.ASSOCIATION_OVERRIDE_ANNO), true),
          attributeName
        );
        member = base == null ? null : base.getPsiMember();
      }
      else {
        // Otherwise the member carrying the outer annotation is looked for, defaulting to
        // @JoinColumn when there is no outer annotation.
        final JavaeeClass searchedAnnotationFqn = topPsiAnnotation != null && topPsiAnnotation.getQualifiedName() != null ?
                                                  JavaeeClass.create(topPsiAnnotation.getQualifiedName()) :
                                                  JpaAnnotationConstants.JOIN_COLUMN_ANNO;
        member = getTargetMember(uElement, false, searchedAnnotationFqn);
      }

      // If member has no relationship attribute, getEntityClass yields null and so does the table
      // info. Unless an embeddable replaces it, getColumnVariants then accepts columns of every
      // table.
      TableInfo tableInfo = getEntityTableInfo(getEntityClass(member, true), psiElement);
      return considerEmbeddableUsages(tableInfo, uElement);
    }

    // Reached only for "joinColumns": the table of the class that holds the annotation.
    TableInfo tableInfo = getEntityTableInfo(uElement, null, null);
    return considerEmbeddableUsages(tableInfo, uElement);
  };

  public static final Function<UElement, TableInfo> PRIMARY_KEY_COLUMN_INFO_PROVIDER = uElement -> {
    PsiAnnotation psiParentAnnotation = getTopPsiAnnotation(uElement);
    if (
      psiParentAnnotation != null &&
      JpaAnnotationConstants.SECONDARY_TABLE_ANNO.isFqn(psiParentAnnotation.getQualifiedName())
    ) {
      TableInfo tableInfo = getTableInfo(psiParentAnnotation, "name");
      return considerEmbeddableUsages(tableInfo, uElement);
    }

    TableInfo tableInfo = getEntityTableInfo(uElement, null, null);
    return considerEmbeddableUsages(tableInfo, uElement);
  };

  public static final Function<UElement, TableInfo> PRIMARY_KEY_REFERENCED_COLUMN_INFO_PROVIDER = uElement -> {
    PsiAnnotation psiParentAnnotation = getTopPsiAnnotation(uElement);
    if (
      psiParentAnnotation != null &&
      JpaAnnotationConstants.SECONDARY_TABLE_ANNO.isFqn(psiParentAnnotation.getQualifiedName())
    ) {
      TableInfo tableInfo = getEntityTableInfo(uElement, null, null);
      return considerEmbeddableUsages(tableInfo, uElement);
    }

    // Class-level annotations give no member here because classes are not allowed, so they take
    // the superclass branch.
    PsiMember member = getTargetMember(uElement, false, JpaAnnotationConstants.PRIMARY_KEY_JOIN_COLUMN_ANNO);
    if (member == null) {
      PsiClass psiClass = getTargetClass(uElement);
      // A null result makes getColumnVariants accept columns of every table.
      if (psiClass == null) return null;
      TableInfo tableInfo = getEntityTableInfo(psiClass.getSuperClass(), psiClass, null);
      return considerEmbeddableUsages(tableInfo, uElement);
    }
    TableInfo tableInfo = getEntityTableInfo(getEntityClass(member, true), uElement.getJavaPsi(), null);
    return considerEmbeddableUsages(tableInfo, uElement);
  };

  /**
   * Discriminator columns are looked up in the table of the enclosing entity.
   */
  public static final Function<UElement, TableInfo> DISCRIMINATOR_TABLE_INFO_PROVIDER = uElement -> {
    return considerEmbeddableUsages(getEntityTableInfo(uElement, null, null), uElement);
  };

  public static final Function<UElement, TableInfo> TABLE_GENERATOR_INFO_PROVIDER = uElement -> {
    Pair<PsiAnnotation, String> annotationEntry = UAnnotationUtils.getContainingAnnotationEntry(uElement);
    if (annotationEntry != null && annotationEntry.getFirst() != null) {
      var tableInfo = getTableInfo(annotationEntry.getFirst(), "table");
      return considerEmbeddableUsages(tableInfo, uElement);
    }
    return NO_TABLE_INFO;
  };

  /**
   * Plain column name, for callers that need strings rather than lookup items.
   */
  public static final Function<DbColumn, String> COLUMN_MAPPER = s -> s.getName();

  /**
   * Completion item for a table: its icon, its kind named in the terms of its DBMS as type text,
   * and case-insensitive prefix matching.
   */
  public static final Function<DbTable, LookupElement> TABLE_LOOKUP_MAPPER = s -> {
    final Dbms dbms = DbImplUtilCore.getDbms(s);
    final String kindName = DbPresentationCore.getPresentableName(s.getKind(), dbms);
    return LookupElementBuilder.create(s).withIcon(s.getIcon()).withTypeText(kindName).withCaseSensitivity(false);
  };

  /**
   * Completion item for a column, showing the column's data type specification as type text.
   */
  public static final Function<DbColumn, LookupElement> COLUMN_LOOKUP_MAPPER = s -> {
    final String typeName = s.getDasType().toDataType().getSpecification();
    return LookupElementBuilder.create(s).withIcon(s.getIcon()).withTypeText(typeName).withCaseSensitivity(false);
  };

  public static final Function<DbElement, LookupElement> CATALOG_LOOKUP_MAPPER = s -> LookupElementBuilder.create(s).withCaseSensitivity(false);

  public static final Function<DbElement, LookupElement> SCHEMA_LOOKUP_MAPPER = s -> LookupElementBuilder.create(s).withCaseSensitivity(false);

  /**
   * Used in getTableVariants to compare the requested schema with each allowed schema name.
   */
  private static final Function<DasObject, String> DB_ELEMENT_NAME_MAPPER = DasUtil.TO_NAME;

  /**
   * Builds one reference for names such as schemas or catalogs. Providers run on the original
   * element, because during completion psiElement may be a copy of the file. The unquoted value
   * and quote offsets are fixed when the reference is created, so a changed value needs a new
   * reference.
   */
  public static PsiReference[] getStringBasedReferences(final OrmFramework ormFramework,
                                                        final PsiElement psiElement,
                                                        final Function<? super UElement, ? extends Collection<DbElement>> stringProvider,
                                                        final Function<? super DbElement, ? extends LookupElement> lookupMapper,
                                                        final @Nls String unresolvedMessagePattern) {
    final UElement originalUElement = UastContextKt.toUElement(CompletionUtil.getOriginalOrSelf(psiElement));
    final PsiElementInfo<PsiElement> elementInfo = getElementInfo(originalUElement, psiElement);
    final boolean needSpecialSymbolsEscaping = OrmCompletionUtil.needSpecialSymbolsEscaping(psiElement);
    return new PsiReference[]{new QuotedPsiReferenceBase<PsiElement>(ormFramework, elementInfo) {
      @Override
      public ResolveResult @NotNull [] multiResolve(boolean incompleteCode) {
        // An opened but unclosed quote blocks resolution, and the quotation message is reported
        // instead.
        if (shouldNotResolve()) return ResolveResult.EMPTY_ARRAY;
        final Collection<DbElement> elements = stringProvider.fun(originalUElement);
        if (elements.isEmpty()) return ResolveResult.EMPTY_ARRAY;
        // The comparator is chosen from the kind of the first element only, assuming the provider
        // returns elements of one kind. Other kinds fall back to case-insensitive equality.
        final DbElement firstElement = ContainerUtil.getFirstItem(elements);
        final PhysicalNamingStrategy namingStrategy = getNamingStrategy(getTargetClass(psiElement), ormFramework);
        BiFunction<String, String, Boolean> namesComparator = (name1, name2) -> Comparing.equal(name1, name2, false);
        if (firstElement instanceof DbNamespace) {
          namesComparator = namingStrategy::compareSchema;
        } else if (firstElement instanceof DbTable) {
          namesComparator = namingStrategy::compareTable;
        } else if (firstElement instanceof DbColumn) {
          namesComparator = namingStrategy::compareColumn;
        }
        return getDbElementResolveResults(elements, elementInfo.myEvaluatedString, namesComparator);
      }

      @Override
      public Collection<LookupElement> getVariantsCollection() {
        return OrmCompletionUtil.escapeIfNeeded(ContainerUtil.map(stringProvider.fun(originalUElement), lookupMapper), needSpecialSymbolsEscaping);
      }

      @Override
      public @NotNull String getUnresolvedMessagePattern() {
        return shouldNotResolve() ? super.getUnresolvedMessagePattern() : unresolvedMessagePattern;
      }
    }};
  }

  /**
   * A value starting with '"' counts as 2 characters, any other first character as 1. The value
   * must be non-empty, which holds because the caller calls this only when unquoting removed
   * something.
   */
  private static int calculateQuoteLength(final String quotedValue) {
    final char q = quotedValue.charAt(0);
    return q == '"' ? 2 : 1;
  }

  /**
   * Element plus the number of characters to trim from the start and the end of its default range,
   * and the unquoted value used for name matching.
   */
  public static final class PsiElementInfo<T extends PsiElement> {
    private final T myElement;
    private final int myStartOffset;
    private final int myEndOffset;
    public final String myEvaluatedString;

    public PsiElementInfo(T element, int startOffset, int endOffset, String evaluatedString) {
      myElement = element;
      myStartOffset = startOffset;
      myEndOffset = endOffset;
      myEvaluatedString = evaluatedString;
    }
  }

  /**
   * Reference whose quick fixes connect the code to a database. Without a module there are none.
   * For JPA with no persistence facet in the module or its dependencies, it offers to add a facet.
   * Otherwise it offers data source fixes for the persistence unit. Fixes from extension providers
   * are appended, and a provider returning null throws.
   */
  public static abstract class DataSourceRelatedReference<T extends PsiElement> extends PsiPolyVariantReferenceBase<T> implements EmptyResolveMessageProvider, LocalQuickFixProvider {
    private final OrmFramework ormFramework;

    protected DataSourceRelatedReference(@NotNull OrmFramework ormFramework, T element) {
      super(element);
      this.ormFramework = ormFramework;
    }

    @NotNull
    public OrmFramework getOrmFramework() {
      return ormFramework;
    }

    @Override
    public LocalQuickFix @Nullable [] getQuickFixes() {
      Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
      if (module == null) return LocalQuickFix.EMPTY_ARRAY;
      final List<PersistenceFacet> facets = PersistenceCommonUtil.getAllPersistenceFacetsWithDependencies(module);
      final Stream<LocalQuickFix> extQuickFixes = DataSourceRelatedReferenceFixProvider.EP_NAME.getExtensionList()
        .stream()
        .flatMap(e -> Arrays.stream(Objects.requireNonNull(e.getQuickFixes(this))));
      final LocalQuickFix[] quickFixes = facets.isEmpty() && ormFramework == JpaOrmFramework.INSTANCE
              ? JpaDomFacetInspection.createAddFacetQuickFix(JamCommonUtil.getAllDependentModules(module))
              : JpaDataSourceORMInspection.createUnitDataSourceQuickFixes(ormFramework, getElement(), new EntityMappingsImpl(module));
      return Stream.concat(Arrays.stream(quickFixes), extQuickFixes)
        .toList()
        .toArray(LocalQuickFix.EMPTY_ARRAY);
    }
  }

  /**
   * Narrows its range by the quote offsets, reports a quotation message when the value cannot be
   * resolved, and makes completion items insert the opening quote text as a tail.
   */
  public static abstract class QuotedPsiReferenceBase<T extends PsiElement>
    extends DataSourceRelatedReference<T> implements HighlightedReference {
    private final int myStartOffset;
    private final int myEndOffset;

    protected QuotedPsiReferenceBase(final PsiElementInfo<? extends T> elementMeta) {
      this(JpaOrmFramework.INSTANCE, elementMeta);
    }

    /**
     * The offsets come from getElementInfo; the element itself is passed on to the base reference.
     */
    protected QuotedPsiReferenceBase(final OrmFramework ormFramework, final PsiElementInfo<? extends T> elementMeta) {
      super(ormFramework, elementMeta.myElement);
      this.myStartOffset = elementMeta.myStartOffset;
      this.myEndOffset = elementMeta.myEndOffset;
    }

    /**
     * Both offsets zero keeps the default range. Otherwise the range is trimmed at each end.
     * Example: offsets 1 and 1 drop one character from each side; offsets 1 and 0 drop only the
     * leading one.
     */
    @Override
    protected TextRange calculateDefaultRangeInElement() {
      final TextRange textRange = super.calculateDefaultRangeInElement();
      return myStartOffset == 0 && myEndOffset == 0 ?
             textRange : new TextRange(textRange.getStartOffset() + myStartOffset, textRange.getEndOffset() - myEndOffset);
    }

    /**
     * The offsets differ only when getElementInfo found an unclosed quotation (start > 0, end 0),
     * which is the case where resolution is skipped.
     */
    protected boolean shouldNotResolve() {
      return myStartOffset != myEndOffset;
    }

    @Override
    @NotNull
    @InspectionMessage
    public String getUnresolvedMessagePattern() {
      return XmlDomBundle.message("dom.inspections.invalid.value.quotation");
    }

    public abstract Collection<LookupElement> getVariantsCollection();

    /**
     * Every variant from getVariantsCollection goes through setTailType, so subclasses only supply
     * the bare items.
     */
    @Override
    public Object @NotNull [] getVariants() {
      return setTailType(getVariantsCollection()).toArray();
    }

    /**
     * With a leading quote of myStartOffset characters, those same characters from the element
     * text are inserted after the chosen item. Without a leading quote the items are returned
     * unchanged.
     */
    protected Collection<LookupElement> setTailType(Collection<LookupElement> variantsCollection) {
      if (myStartOffset == 0) return variantsCollection;
      final int start = super.calculateDefaultRangeInElement().getStartOffset();
      final String quote = getElement().getText().substring(start, start + myStartOffset);
      return ORMReferencesUtil.setTailType(variantsCollection, quote);
    }
  }

  /**
   * Table reference. It resolves every offered table whose name matches the value under
   * compareTable of the strategy for the element's class and framework.
   */
  public static PsiReference[] getTableReferences(final OrmFramework ormFramework, final PsiElement psiElement, final Function<? super UElement, ? extends Collection<DbTable>> tablesProvider) {
    final UElement originalUElement = UastContextKt.toUElement(CompletionUtil.getOriginalOrSelf(psiElement));
    final PsiElementInfo<PsiElement> elementInfo = getElementInfo(originalUElement, psiElement);
    final boolean needEscapeSpecialSymbols = OrmCompletionUtil.needSpecialSymbolsEscaping(psiElement);

    return new PsiReference[]{new QuotedPsiReferenceBase<PsiElement>(ormFramework, elementInfo) {
      @Override
      public ResolveResult @NotNull [] multiResolve(boolean incompleteCode) {
        if (shouldNotResolve()) return ResolveResult.EMPTY_ARRAY;

        final PhysicalNamingStrategy namingStrategy = getNamingStrategy(getTargetClass(psiElement), ormFramework);
        return getDbElementResolveResults(tablesProvider.fun(originalUElement), elementInfo.myEvaluatedString, namingStrategy::compareTable);
      }

      @Override
      public Collection<LookupElement> getVariantsCollection() {
        return OrmCompletionUtil.escapeIfNeeded(ContainerUtil.map(tablesProvider.fun(originalUElement), TABLE_LOOKUP_MAPPER), needEscapeSpecialSymbols);
      }

      @Override
      public @NotNull String getUnresolvedMessagePattern() {
        return shouldNotResolve() ? super.getUnresolvedMessagePattern() : JpaMessages.message("cannot.resolve.table.0");
      }
    }};
  }

  /**
   * Column reference, always using the JPA strategy. The target class is computed once from the
   * original element. The provider's TableInfo restricts which tables' columns are matched and
   * offered.
   */
  public static PsiReference[] getColumnReferences(final PsiElement psiElement, final Function<? super UElement, TableInfo> tablesProvider) {
    final UElement originalUElement = UastContextKt.toUElement(CompletionUtil.getOriginalOrSelf(psiElement));
    final PsiElementInfo<PsiElement> elementInfo = getElementInfo(originalUElement, psiElement);
    final PsiClass psiClass = getTargetClass(originalUElement);

    final boolean needSpecialSymbolsEscaping = OrmCompletionUtil.needSpecialSymbolsEscaping(psiElement);

    return new PsiReference[]{new QuotedPsiReferenceBase<PsiElement>(elementInfo) {

      // Soft references are not reported as unresolved. Here that happens during indexing and
      // inside mapped superclasses, whose columns belong to subclass tables.
      @Override
      public boolean isSoft() {
        if (DumbService.isDumb(psiElement.getProject())) return true;
        return isLocatedInMappedSuperclass(originalUElement);
      }

      @Override
      public ResolveResult @NotNull [] multiResolve(boolean incompleteCode) {
        if (shouldNotResolve()) return ResolveResult.EMPTY_ARRAY;

        PhysicalNamingStrategy namingStrategy = getNamingStrategy(psiClass, JpaOrmFramework.INSTANCE);
        // The mapper returns a result only for a column whose name matches, and getColumnVariants
        // drops the nulls, so one pass both filters and converts.
        List<ResolveResult> result = getColumnVariants(getDataSources(psiClass), tablesProvider.fun(originalUElement), namingStrategy, columnElement -> {
          if (namingStrategy.compareColumn(columnElement.getName(), elementInfo.myEvaluatedString)) {
            return new PsiElementResolveResult(new DbViewNavigatableResolveTarget(columnElement));
          }
          else return null;
        });
        return result.isEmpty() ? ResolveResult.EMPTY_ARRAY : result.toArray(ResolveResult.EMPTY_ARRAY);
      }

      @Override
      public Collection<LookupElement> getVariantsCollection() {
        // Completion offers all columns of accepted tables; prefix filtering is left to the
        // completion machinery.
        Collection<DbDataSource> dataSources = getDataSources(psiClass);
        PhysicalNamingStrategy namingStrategy = getNamingStrategy(psiClass, JpaOrmFramework.INSTANCE);
        return OrmCompletionUtil.escapeIfNeeded(getColumnVariants(dataSources, tablesProvider.fun(originalUElement), namingStrategy, COLUMN_LOOKUP_MAPPER), needSpecialSymbolsEscaping);
      }

      @Override
      public @NotNull String getUnresolvedMessagePattern() {
        return shouldNotResolve() ? super.getUnresolvedMessagePattern() : JpaMessages.message("cannot.resolve.column.0");
      }
    }};
  }

  /**
   * Collects attributes of the class itself, or for a field or method of the entity type it
   * targets. It reads every persistent object of that class in the same persistence units.
   * Transient attributes are skipped. isCMR true keeps only relationship attributes, false only
   * the others, and null keeps both.
   */
  public static Collection<? extends PersistentAttribute> getPersistenceAttributes(PsiMember psiMember, Boolean isCMR) {
    if (psiMember == null) return Collections.emptyList();
    PsiClass psiClass;
    if (psiMember instanceof PsiClass) {
      psiClass = (PsiClass)psiMember;
    }
    else {
      PsiType psiType = PersistenceCommonUtil.getTargetEntityType(psiMember);
      // A target type that is not a class type, or does not resolve, gives an empty result.
      psiClass = psiType instanceof PsiClassType ? ((PsiClassType)psiType).resolve() : null;
    }
    if (psiClass == null) return Collections.emptyList();
    PersistenceModelBrowser browser = PersistenceCommonUtil.createSameUnitsModelBrowser(psiMember);
    ArrayList<PersistentAttribute> result = new ArrayList<>();
    for (PersistentObject object : browser.queryPersistentObjects(psiClass).asIterable()) {
      for (PersistentAttribute attribute : browser.queryAttributes(object).asIterable()) {
        if (attribute instanceof PersistentTransientAttribute) continue;
        if (isCMR != null && isCMR != (attribute instanceof PersistentRelationshipAttribute)) continue;
        result.add(attribute);
      }
    }
    return result;
  }

  /**
   * Chooses the naming strategy used to compare names with the database. It applies only to JPA
   * with a known class. The first persistence role whose facet names a strategy that
   * PhysicalNamingStrategy can parse wins. Otherwise Spring Boot projects get the Spring strategy.
   * Every other case gets the standard strategy.
   */
  @NotNull
  public static PhysicalNamingStrategy getNamingStrategy(PsiClass psiClass, OrmFramework ormFramework) {
    if (psiClass != null && ormFramework == JpaOrmFramework.INSTANCE) {
      for (PersistenceClassRole role : PersistenceCommonUtil.getPersistenceRoles(psiClass)) {
        final String namingStrategyString = role.getFacet().getNamingStrategy(role.getPersistenceUnit());
        if (namingStrategyString != null) {
          final PhysicalNamingStrategy namingStrategy = PhysicalNamingStrategy.fromFqn(namingStrategyString);
          if (namingStrategy != null) {
            return namingStrategy;
          }
        }
      }
      if (JpaUtils.isSpringBootProject(psiClass.getProject())) {
        return SpringPhysicalNamingStrategy.INSTANCE;
      }
      return DEFAULT_NAMING_STRATEGY;
    }
    return DEFAULT_NAMING_STRATEGY;
  }

  /**
   * Case-insensitive name equality for callers without a naming strategy.
   */
  public static ResolveResult[] getDbElementResolveResults(final Collection<? extends DbElement> elements, final String name) {
    return getDbElementResolveResults(elements, name, (name1, name2) -> Comparing.equal(name1, name2, false));
  }

  /**
   * Resolves to every element whose name the comparator matches, not just the first, so duplicates
   * across schemas or data sources all appear. Returns the shared empty array when nothing
   * matches.
   */
  public static ResolveResult[] getDbElementResolveResults(final Collection<? extends DbElement> elements, final String name, final BiFunction<String, String, Boolean>  namesComparator) {
    SmartList<ResolveResult> result = new SmartList<>();
    ContainerUtil.process(elements, element -> {
      if (namesComparator.apply(element.getName(), name)) {
        result.add(new PsiElementResolveResult(new DbViewNavigatableResolveTarget(element)));
      }
      return true;
    });
    return result.isEmpty() ? ResolveResult.EMPTY_ARRAY : result.toArray(ResolveResult.EMPTY_ARRAY);
  }

  /**
   * Takes the nearest PSI member, the element itself included, mapped back from a completion copy.
   * When no PsiMember encloses the element, it uses the UAST lookup, which always allows a class
   * there.
   */
  @Nullable
  public static PsiMember getTargetMember(final PsiElement element, final boolean allowClass) {
    PsiMember thisMember = PsiTreeUtil.getParentOfType(element, PsiMember.class, false);
    if (thisMember == null) {
      UElement uElement = UastContextKt.toUElement(element);
      return uElement != null ? getTargetMember(uElement, true, null) : null;
    }
    // A class found while classes are not allowed gives null rather than a containing member.
    if (thisMember instanceof PsiClass && !allowClass) return null;
    return CompletionUtil.getOriginalElement(thisMember);
  }

  /**
   * Looks for a field first, then a method, then the class if allowed. When an annotation is given
   * and the declaration has a name identifier, any accessor carrying that annotation is returned
   * instead. Without such an accessor the declaration's Java element is returned.
   */
  public static PsiMember getTargetMember(final UElement uElement, final boolean allowClass, final JavaeeClass searchedAnnotationFqn) {
    UElement parent = UastUtils.getParentOfType(uElement, UField.class);

    if (parent == null) parent = UastUtils.getParentOfType(uElement, UMethod.class);
    if (parent == null) {
      if (allowClass) parent = UastUtils.getContainingUClass(uElement);
    }
    if (searchedAnnotationFqn != null && parent != null && parent.getSourcePsi() != null) {
      final PsiElement sourcePsi = parent.getSourcePsi();
      if (sourcePsi instanceof PsiNameIdentifierOwner) {
        // findAny picks one accessor when several carry the annotation; the choice among them is
        // not fixed.
        return JpaUtil.getAccessingMethodsFor(((PsiNameIdentifierOwner)parent.getSourcePsi()).getIdentifyingElement()).stream()
          .filter(method -> method.hasAnnotation(searchedAnnotationFqn.javax()) || method.hasAnnotation(searchedAnnotationFqn.jakarta()))
          .findAny().orElse((PsiMember)parent.getJavaPsi());
      }
    }
    return parent == null || parent.getJavaPsi() == null ? null : (PsiMember)parent.getJavaPsi();
  }

  /**
   * A class is its own target; any other member gives its containing class; null or no member
   * gives null.
   */
  @Nullable
  public static PsiClass getTargetClass(final PsiElement element) {
    if (element == null) {
      return null;
    }
    PsiMember member = getTargetMember(element, true);
    return member instanceof PsiClass ? (PsiClass) member : member != null ? member.getContainingClass() : null;
  }

  /**
   * Goes through UAST, so it also works for languages whose elements are not PsiMembers.
   */
  @Nullable
  public static PsiClass getTargetClass(final UElement uElement) {
    if (uElement == null) return null;
    if (uElement instanceof UClass uClass) return uClass.getJavaPsi();
    UClass containingUClass = UastUtils.getContainingUClass(uElement);
    return containingUClass == null ? null : containingUClass.getJavaPsi();
  }

  /**
   * A null tableInfo accepts every table. Otherwise a table is accepted if one variant matches it
   * on name (when not null) and schema (when not empty), both through the strategy. It must also
   * match on catalog (when not empty), ignoring case. Example: a variant with name ORDERS and
   * empty schema and catalog is checked by name only. No variants means no table is accepted.
   */
  public static boolean isTableAccepted(final DasObject dbTable, final TableInfo tableInfo, PhysicalNamingStrategy namingStrategy) {
    if (tableInfo == null) {
      return true;
    }
    for (TableInfo variant : tableInfo.suitableVariants()) {
      if (variant.name != null && !namingStrategy.compareTable(variant.name, dbTable.getName())) {
        continue;
      }
      if (!StringUtil.isEmpty(variant.schema) && !namingStrategy.compareSchema(variant.schema, DasUtil.getSchema(dbTable))) {
        continue;
      }
      if (!StringUtil.isEmpty(variant.catalog) && !variant.catalog.equalsIgnoreCase(DasUtil.getCatalog(dbTable))) {
        continue;
      }
      return true;
    }

    return false;
  }

  private static PsiElementInfo<PsiElement> getElementInfo(UElement uElement, PsiElement psiElement) {
    String originalValue = null;
    // A string concatenation is evaluated first so that constants built from parts give their full
    // value.
    if (uElement instanceof UExpression) {
      UStringConcatenationsFacade facade = UStringConcatenationsFacade.createFromTopConcatenation((UExpression)uElement);
      if (facade != null) {
        originalValue = facade.asPartiallyKnownString().getValueIfKnown();
      }
    }
    // Falls back to the annotation member value when the concatenation gave nothing.
    if (StringUtil.isEmpty(originalValue)) {
      originalValue = String.valueOf(JamCommonUtil.computeMemberValue(psiElement));
    }
    String stringValue = QuotedValueConverter.unquote(originalValue);
    // unquote must return the same instance when nothing was stripped; that identity check tells a
    // quoted value apart. Example: a value wrapped as 'orders' gives start and end offsets of 1,
    // and one missing its closing quote gives 1 and 0.
    int startOffset = Strings.areSameInstance(originalValue, stringValue) ? 0 : calculateQuoteLength(originalValue);
    int endOffset = Strings.areSameInstance(originalValue, stringValue) || QuotedValueConverter.quotationIsNotClosed(originalValue)
                    ? 0 : startOffset;
    return new PsiElementInfo<>(psiElement, startOffset, endOffset, stringValue);
  }

  /**
   * Tail that inserts fixed text after a completed item and moves the caret past it; empty text
   * leaves the document unchanged.
   */
  private static class MyTailType extends TailType {
    private final String myText;

    MyTailType(final String text) {
      myText = text;
    }

    @Override
    public int processTail(@NotNull final Editor editor, final int tailOffset) {
      if (StringUtil.isEmpty(myText)) return tailOffset;
      editor.getDocument().insertString(tailOffset, myText);
      return moveCaret(editor, tailOffset, myText.length());
    }
  }

  /**
   * Wraps each item so the given quote text is inserted after it on completion; an empty quote
   * returns the items unchanged.
   */
  public static Collection<LookupElement> setTailType(Collection<LookupElement> variantsCollection, final String quoteSign) {
    if (StringUtil.isEmpty(quoteSign)) return variantsCollection;
    final MyTailType tailType = new MyTailType(quoteSign);
    return ContainerUtil.map(variantsCollection, element -> TailTypeDecorator.withTail(element, tailType));
  }

  /**
   * Follows class, ORM entity, associated data store, then data source by id, giving a list of at
   * most one entry. Any missing step gives an empty list.
   */
  public static Collection<DbDataSource> getDataSources(@Nullable PsiClass psiClass) {
    return Optional.ofNullable(psiClass)
      .map(it -> OrmUtil.INSTANCE.getOrmEntityForPsiClass(JpaOrmFramework.INSTANCE, it))
      .map(it -> OrmUtil.INSTANCE.getAssociatedDataStore(it))
      .map(it -> DbPsiFacade.getInstance(psiClass.getProject()).findDataSource(it.getId()))
      .map(it -> List.of(it))
      .orElse(List.of());
  }

  @Nullable
  public static TableInfo getTableInfo(PsiAnnotation psiAnnotation, String tableNameAttributeName) {
    final String tableName = getStringParameter(psiAnnotation, tableNameAttributeName);
    if (StringUtil.isEmpty(tableName)) {
      if (JpaAnnotationConstants.TABLE_ANNO.isFqn(psiAnnotation.getQualifiedName())) {
        return ORMReferencesUtil.getEntityTableInfo(psiAnnotation, null, "");
      }
      return NO_TABLE_INFO;
    }

    return new TableInfo(tableName, getStringParameter(psiAnnotation, "schema"), getStringParameter(psiAnnotation, "catalog"));
  }

  @Nullable
  public static String getStringParameter(PsiAnnotation psiAnnotation, String paramName) {
    // The attribute value must be a string constant, or the result is null; surrounding quotes are
    // removed.
    return QuotedValueConverter.unquote(JamCommonUtil.getObjectValue(psiAnnotation.findAttributeValue(paramName), String.class));
  }

  /**
   * Skips schemas that have no matching PSI element.
   */
  public static Collection<DbElement> getAllowedSchemas(final Collection<? extends DbDataSource> dataSources) {
    // Also serves as the fallback candidate list in getSchemaVariants.
    final List<DbElement> list = new ArrayList<>();
    for (DbDataSource dataSource : dataSources) {
      for (DasObject o : DasUtil.getSchemas(dataSource)) {
        ContainerUtil.addIfNotNull(list, DbImplUtilCore.findElement(dataSource, o));
      }
    }
    return list;
  }

  /**
   * Same as the three-argument version with no table name, which selects the entity's primary
   * table.
   */
  @Nullable
  public static TableInfo getEntityTableInfo(final PsiElement element, PsiElement sourceElement) {
    return getEntityTableInfo(element, sourceElement, null);
  }

  /**
   * element selects the entity class; sourceElement's class selects the persistence units to
   * browse; tableName optionally picks a primary or secondary table by name. A null element gives
   * null.
   */
  @Nullable
  public static TableInfo getEntityTableInfo(final PsiElement element, @Nullable PsiElement sourceElement, @Nullable String tableName) {
    return element == null ? null : getPersistentEntityTableInfo(sourceElement, tableName, getTargetClass(element));
  }

  /**
   * UAST form of the method above, taking the class from the enclosing UAST class.
   */
  @Nullable
  public static TableInfo getEntityTableInfo(final UElement element, PsiElement sourceElement, String tableName) {
    return element == null ? null : getPersistentEntityTableInfo(sourceElement, tableName, getTargetClass(element));
  }

  /**
   * Uses the first PersistentEntity among the class's persistent objects. A missing class gives
   * null, while a class with no entity gives NO_TABLE_INFO.
   */
  private static TableInfo getPersistentEntityTableInfo(PsiElement sourceElement, String tableName, PsiClass psiClass) {
    if (psiClass == null) return null;
    final PersistenceModelBrowser browser = PersistenceCommonUtil.createSameUnitsModelBrowser(getTargetClass(sourceElement));
    for (PersistentObject object : browser.queryPersistentObjects(psiClass).asIterable()) {
      if (object instanceof PersistentEntity) {
        return getEntityTableInfo((PersistentEntity) object, tableName, browser);
      }
    }
    return NO_TABLE_INFO;
  }

  @Nullable
  private static TableInfo considerEmbeddableUsages(@Nullable ORMReferencesUtil.TableInfo defaultInfo, @Nullable UElement uElement) {
    return considerEmbeddableUsages(defaultInfo, uElement, null);
  }

  @Nullable
  private static TableInfo considerEmbeddableUsages(@Nullable ORMReferencesUtil.TableInfo defaultInfo, @Nullable UElement uElement, @Nullable String specifiedTableName) {
    UClass embeddableClass = containingEmbeddableOrNull(uElement);
    if (embeddableClass == null) return defaultInfo;

    PsiClass javaPsi = embeddableClass.getJavaPsi();
    Project project = javaPsi.getProject();
    Module module = ModuleUtilCore.findModuleForPsiElement(javaPsi);
    String fqn = embeddableClass.getQualifiedName();
    if (module == null || fqn == null) return defaultInfo;

    PsiSearchHelper searchHelper = PsiSearchHelper.getInstance(project);
    // The cost check counts occurrences of the short class name in the module so that costly
    // searches are skipped.
    PsiSearchHelper.SearchCostResult isCheapToSearch = searchHelper.isCheapEnoughToSearch(ClassUtil.extractClassName(fqn), GlobalSearchScope.moduleScope(module), null);
    if (isCheapToSearch != PsiSearchHelper.SearchCostResult.FEW_OCCURRENCES) return defaultInfo;

    return findEmbeddableTableCandidates(searchHelper, module, fqn, specifiedTableName);
  }

  private static TableInfo findEmbeddableTableCandidates(PsiSearchHelper searchHelper, Module module, final String embeddableFqn, String specifiedTableName) {
    final Set<TableInfo> foundUsages = new HashSet<>();
    String embeddableName = ClassUtil.extractClassName(embeddableFqn);
    searchHelper.processElementsWithWord(
      (element, offsetInElement) -> {
        // Occurrences that are not variables, such as imports or type uses, are skipped; returning
        // true keeps the search going.
        UVariable variable = (UVariable)UastContextKt.toUElementOfExpectedTypes(element, UVariable.class);
        if (variable == null) {
          return true;
        }

        boolean hasEmbeddedAnnotation =
          variable.findAnnotation(JpaAnnotationConstants.EMBEDDED_ANNO.fqn(module)) != null ||
          variable.findAnnotation(JpaAnnotationConstants.EMBEDDED_ID_ANNO.fqn(module)) != null;
        if (!hasEmbeddedAnnotation) {
          return true;
        }

        // The type's canonical text must equal the qualified name, so a variable whose type only
        // wraps the embeddable, such as a generic collection, does not match.
        if (!embeddableFqn.equals(variable.getType().getCanonicalText())) {
          return true;
        }

        UClass maybeContainingEntity = UastUtils.getParentOfType(variable, UClass.class);
        if (maybeContainingEntity == null) {
          return true;
        }

        // The entity class serves as both element and source, so its own persistence units are
        // browsed.
        TableInfo tableInfo = getEntityTableInfo(maybeContainingEntity.getJavaPsi(), maybeContainingEntity.getJavaPsi(), specifiedTableName);
        if (tableInfo != null) {
          foundUsages.add(tableInfo);
        }

        return true;
      },
      GlobalSearchScope.moduleScope(module),
      embeddableName,
      (short)1,
      true,
      false
    );
    return new MultipleTableInfo(foundUsages);
  }


  /**
   * Builds a browser limited to the persistence units of the entity's own element, then applies
   * the inheritance rules.
   */
  @Nullable
  public static TableInfo getEntityTableInfo(@NotNull PersistentEntity entity, @Nullable String tableName) {
    PersistenceModelBrowser browser = PersistenceCommonUtil.createSameUnitsModelBrowser(entity.getIdentifyingPsiElement());
    return getEntityTableInfo(entity, tableName, browser);
  }

  /**
   * Walks the superclass entities, in the order getSuperClassList returns them, to find the table
   * that holds this entity's columns. SINGLE_TABLE moves the candidate up to the super entity and
   * continues. JOINED or TABLE_PER_CLASS stops and keeps the current candidate. An unknown
   * inheritance type records the super entity, which is used if the walk ends without stopping.
   */
  @Nullable
  private static TableInfo getEntityTableInfo(@NotNull PersistentEntity entity, @Nullable String tableName, PersistenceModelBrowser browser) {
    PsiClass firstClass = entity.getClazz().getValue();
    if (firstClass == null) {
      // Without a resolved class, or without superclasses, the entity's own tables are used.
      return getEntityTableInfoInner(entity, tableName);
    }

    List<PsiClass> classes = JamCommonUtil.getSuperClassList(firstClass.getSuperClass());
    if (classes.isEmpty()) {
      return getEntityTableInfoInner(entity, tableName);
    }

    PersistentEntity curEntity = entity;
    PersistentEntity defaultEntity = null;
    for (PsiClass aClass : classes) {
      // The class itself is skipped if the list includes it, so only true superclasses are
      // compared.
      if (aClass == firstClass) continue;
      for (PersistenceClassRole role : PersistenceCommonUtil.getPersistenceRoles(aClass)) {
        // Only entity roles visible to this browser's persistence units take part; mapped
        // superclasses and other roles are ignored.
        if (role.getType() == PersistenceClassRoleEnum.ENTITY && browser.acceptsRole(role)) {
          PersistentEntity superEntity = (PersistentEntity)role.getPersistentObject();
          PersistenceInheritanceType type = superEntity.getObjectModelHelper().getInheritanceType(entity);
          if (type == null) {
            defaultEntity = superEntity;
          }
          else {
            switch (type) {
              // On JOINED the current candidate keeps its own table; a super entity recorded
              // earlier is dropped.
              case JOINED -> {
                defaultEntity = null;
                return getEntityTableInfoInner(defaultEntity != null ? defaultEntity : curEntity, tableName);
              }
              case SINGLE_TABLE -> {
                defaultEntity = null;
                // A SINGLE_TABLE parent shares its table, so the walk continues from that parent.
                // Example: Child under Parent with SINGLE_TABLE ends on Parent's table.
                curEntity = superEntity;
              }
              case TABLE_PER_CLASS -> {
                defaultEntity = null;
                return getEntityTableInfoInner(defaultEntity != null ? defaultEntity : curEntity, tableName);
              }
            }
          }
        }
      }
    }
    // A super entity recorded with no inheritance type wins over the current candidate here.
    return getEntityTableInfoInner(defaultEntity != null ? defaultEntity : curEntity, tableName);
  }

  /**
   * With an empty tableName, returns the primary table when it has a name, otherwise the first
   * secondary table with a name. With a tableName, returns the first primary or secondary table
   * whose name equals it ignoring case. Example: "order_extra" against primary ORDERS and
   * secondary ORDER_EXTRA gives ORDER_EXTRA. Returns null when nothing matches.
   */
  @Nullable
  public static TableInfo getEntityTableInfoInner(@NotNull PersistentEntity entity, @Nullable String tableName) {
    final boolean noCheckTable = StringUtil.isEmpty(tableName);
    final TableInfoProvider primaryTable = entity.getObjectModelHelper().getTable();
    final String name = primaryTable.getTableName().getValue();
    if (name != null && (noCheckTable || name.equalsIgnoreCase(tableName))) {
      return new TableInfo(name, primaryTable.getSchema().getValue(), primaryTable.getCatalog().getValue());
    }
    for (TableInfoProvider curTable : entity.getObjectModelHelper().getSecondaryTables()) {
      String curName = curTable.getTableName().getValue();
      if (curName != null && (noCheckTable || curName.equalsIgnoreCase(tableName))) {
        return new TableInfo(curName, curTable.getSchema().getValue(), curTable.getCatalog().getValue());
      }
    }
    return null;
  }
}
