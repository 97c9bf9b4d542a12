/*
 * One instructions string per mock id: the unique Mock_id column with REPLACE makes a second save
 * for the same id overwrite the first row.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "MockInstructions")
public class MockInstructions extends Model {
  @Column(name = "Mock_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
  public long mockId;

  @Column(name = "Instructions")
  public String instructions;

}
