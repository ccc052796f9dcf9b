package com.intellij.jpa.jpb.model.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A modifiable attribute model.
 */
public class EntityAttributeModel implements EntityAttribute {
  private String name;
  private boolean id;
  private boolean owner;
  private Datatype type;
  private Datatypes.CollectionDatatype collectionType;
  private MappingType mappingType;
  private Cardinality cardinality;
  private String column;
  private final Map<String, String> joinColumns = new LinkedHashMap<>();

  @Override
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  @Override
  public boolean isId() { return id; }
  public void setId(boolean id) { this.id = id; }
  public boolean isOwner() { return owner; }
  public void setOwner(boolean owner) { this.owner = owner; }
  @Override
  public Datatype getType() { return type; }
  public void setType(Datatype type) { this.type = type; }
  public Datatypes.CollectionDatatype getCollectionType() { return collectionType; }
  public void setCollectionType(Datatypes.CollectionDatatype collectionType) { this.collectionType = collectionType; }
  @Override
  public MappingType getMappingType() { return mappingType; }
  public void setMappingType(MappingType mappingType) { this.mappingType = mappingType; }
  @Override
  public Cardinality getCardinality() { return cardinality; }
  public void setCardinality(Cardinality cardinality) { this.cardinality = cardinality; }
  @Override
  public String getColumn() { return column; }
  public void setColumn(String column) { this.column = column; }
  /** Join column name to referenced column name. */
  public Map<String, String> getJoinColumns() { return joinColumns; }
}
