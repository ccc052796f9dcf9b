package com.intellij.jpa;

import com.intellij.database.model.DasModel;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DataType;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.psi.DbColumn;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbElement;
import com.intellij.database.psi.DbNamespace;
import com.intellij.database.psi.DbTable;
import com.intellij.database.types.DasType;
import com.intellij.database.view.DbViewNavigatableResolveTarget;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.liquibase.ns.SpringPhysicalNamingStrategy;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.ResolveResult;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ORMReferencesUtilTest {
  abstract static class Obj extends UserDataHolderBase implements DbElement {
    final String name;
    final ObjectKind kind;
    final Obj parent;
    final List<Obj> children = new ArrayList<>();

    Obj(String name, ObjectKind kind, Obj parent) {
      this.name = name;
      this.kind = kind;
      this.parent = parent;
      if (parent != null) parent.children.add(this);
    }

    @Override public String getName() { return name; }
    @Override public ObjectKind getKind() { return kind; }
    @Override public DasObject getDasParent() { return parent; }
    @Override public List<? extends DasObject> getDasChildren() { return children; }
    @Override public Project getProject() { return null; }
  }

  static final class Schema extends Obj implements DbNamespace {
    Schema(String name) { super(name, ObjectKind.SCHEMA, null); }
  }

  static final class Table extends Obj implements DbTable {
    Table(String name, Schema schema) { super(name, ObjectKind.TABLE, schema); }
  }

  static final class Column extends Obj implements DbColumn {
    Column(String name, Table table) { super(name, ObjectKind.COLUMN, table); }
    @Override public DasType getDasType() { return () -> new DataType("varchar(10)"); }
  }

  static final class DataSource extends Obj implements DbDataSource {
    final List<DasObject> roots;
    DataSource(DasObject... roots) { super("db", ObjectKind.DATABASE, null); this.roots = List.of(roots); }
    @Override public String getUniqueId() { return "ds"; }
    @Override public DasModel getModel() { return () -> roots; }
  }

  private final Schema pub = new Schema("public");
  private final Schema other = new Schema("other");
  private final Table userAccount = new Table("user_account", pub);
  private final Table otherAccount = new Table("user_account", other);
  private final Column firstName = new Column("first_name", userAccount);
  private final Column otherName = new Column("first_name", otherAccount);
  private final List<DbDataSource> dataSources = List.of(new DataSource(pub, other));

  private static List<DbElement> targets(ResolveResult[] results) {
    List<DbElement> list = new ArrayList<>();
    for (ResolveResult r : results) list.add(((DbViewNavigatableResolveTarget)r.getElement()).getElement());
    return list;
  }

  @Test
  void tableNamesResolveUnderTheNamingStrategyWithinTheSchema() {
    PhysicalNamingStrategy spring = SpringPhysicalNamingStrategy.INSTANCE;
    Collection<DbTable> tables = ORMReferencesUtil.getTableVariants(dataSources, "public", spring);
    assertEquals(List.of(userAccount), List.copyOf(tables));
    assertEquals(List.of(userAccount), targets(ORMReferencesUtil.getDbElementResolveResults(tables, "userAccount", spring::compareTable)));
    // The standard strategy keeps the name as written, so the camel-case name finds nothing.
    assertEquals(0, ORMReferencesUtil.getDbElementResolveResults(tables, "userAccount", ORMReferencesUtil.DEFAULT_NAMING_STRATEGY::compareTable).length);
  }

  @Test
  void columnsComeFromTheTablesTheTableInfoAccepts() {
    PhysicalNamingStrategy spring = SpringPhysicalNamingStrategy.INSTANCE;
    ORMReferencesUtil.TableInfo info = new ORMReferencesUtil.TableInfo("userAccount", "other", null);
    assertEquals(List.of(otherName), ORMReferencesUtil.getColumnVariants(dataSources, info, spring, c -> c));
    assertEquals(List.of(firstName, otherName), ORMReferencesUtil.getColumnVariants(dataSources, null, spring, c -> c));
    assertEquals(List.of(), ORMReferencesUtil.getColumnVariants(dataSources, ORMReferencesUtil.NO_TABLE_INFO, spring, c -> c));
  }

  @Test
  void schemaVariantsAreTheSchemasHoldingTheTableOrAllOfThem() {
    assertEquals(List.of(pub, other), List.copyOf(ORMReferencesUtil.getSchemaVariants(dataSources, "USER_ACCOUNT", SpringPhysicalNamingStrategy.INSTANCE)));
    assertEquals(List.of(pub, other), List.copyOf(ORMReferencesUtil.getSchemaVariants(dataSources, "missing")));
    // A schema of the model with no PSI element behind it is left out.
    DasObject noPsi = new DasObject() {
      @Override public String getName() { return "no_psi"; }
      @Override public ObjectKind getKind() { return ObjectKind.SCHEMA; }
      @Override public DasObject getDasParent() { return null; }
      @Override public List<? extends DasObject> getDasChildren() { return List.of(); }
    };
    DbDataSource withNoPsi = new DataSource(pub, noPsi);
    assertEquals(List.of(userAccount), List.copyOf(ORMReferencesUtil.getTableVariants(List.of(withNoPsi), "", ORMReferencesUtil.DEFAULT_NAMING_STRATEGY)));
    assertEquals(List.of(pub), List.copyOf(ORMReferencesUtil.getSchemaVariants(List.of(withNoPsi), null)));
  }

  @Test
  void namingStrategyOfANonJpaFrameworkOrNoClassIsTheStandardOne() {
    assertSame(ORMReferencesUtil.DEFAULT_NAMING_STRATEGY, ORMReferencesUtil.getNamingStrategy(null, com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework.INSTANCE));
    assertSame(SpringPhysicalNamingStrategy.INSTANCE, PhysicalNamingStrategy.fromFqn("org.hibernate.boot.model.naming.CamelCaseToUnderscoresNamingStrategy"));
  }
}
