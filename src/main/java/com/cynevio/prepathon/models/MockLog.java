/*
 * At most one log row per mock id, because the unique Mock_id column replaces earlier rows on
 * save; records start, end, total duration and a status.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "MockLog")
public class MockLog extends Model {
  @Column(name = "Mock_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
  public long mock_id;

  @Column(name = "Started_at")
  public long started_at;

  @Column(name = "End_at")
  public long end_at;

  @Column(name = "Total_duration")
  public long total_duration;

  @Column(name = "Status")
  public String status;
}
