// Stand-in for the IDE host: database plug-in: the data sources of a project.
package com.intellij.database.psi;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dataSource.srcStorage.DbSrcUtilsCore;
import com.intellij.database.model.DasModel;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.List;

@Service(Service.Level.PROJECT)
public final class DbPsiFacade {
  private final Project myProject;

  public DbPsiFacade(Project project) {
    myProject = project;
  }

  public static DbPsiFacade getInstance(Project project) {
    return project.getService(DbPsiFacade.class);
  }

  /** The project's data source with this id (as the database plug-in holds it), or null. */
  public DbDataSource findDataSource(String id) {
    LocalDataSource dataSource = DbSrcUtilsCore.findDataSource(myProject, id);
    return dataSource == null ? null : new DataSourceElement(dataSource);
  }

  private final class DataSourceElement extends UserDataHolderBase implements DbDataSource {
    private final LocalDataSource myDataSource;

    DataSourceElement(LocalDataSource dataSource) {
      myDataSource = dataSource;
    }

    @Override public String getUniqueId() { return myDataSource.getUniqueId(); }
    /** The stand-in does not introspect databases: the model holds no objects. */
    @Override public DasModel getModel() { return List::of; }
    @Override public String getName() { return myDataSource.getName(); }
    @Override public ObjectKind getKind() { return ObjectKind.DATABASE; }
    @Override public DasObject getDasParent() { return null; }
    @Override public List<? extends DasObject> getDasChildren() { return getModel().getModelRoots(); }
    @Override public Project getProject() { return myProject; }
  }
}
