package com.alsalin.mcplugin.questfor.dataproviders;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;
import com.alsalin.mcplugin.common.interfaces.TableProviderValue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import org.bukkit.Location;

/** Data for an active instance of a quest. */
public class QuestInstance implements TableProviderValue<QuestInstance> {
  /** The name of the field for the quest level. */
  public static final String FIELD_LEVEL = "level";

  /** The name of the field for the quest status. */
  public static final String FIELD_STATUS = "status";

  /** The name of the field for the X coordinate of the target. */
  public static final String FIELD_X = "x";

  /** The name of the field for the Z coordinate of the target. */
  public static final String FIELD_Z = "z";

  /** The create fields. */
  private static final String CREATE_FIELDS =
      "`" + FIELD_LEVEL + "` INT NOT NULL" + ", `" + FIELD_STATUS + "` TEXT NOT NULL" + ", `"
          + FIELD_X + "` REAL NOT NULL" + ", `" + FIELD_Z + "` REAL NOT NULL";

  /** The insert fields. */
  private static final String INSERT_FIELDS = "`" + FIELD_LEVEL + "`" + ", `" + FIELD_STATUS + "`"
      + ", `" + FIELD_X + "`" + ", `" + FIELD_Z + "`";

  /** The insert value format string. */
  private static final String INSERT_VALUES_FORMAT = "%d, '%s', %f, %f";

  /** The select list. */
  private static final String SELECT_LIST =
      "`" + FIELD_LEVEL + "`" + ", `" + FIELD_STATUS + "`" + ", `" + FIELD_X + "`" + ", `"
          + FIELD_Z + "`";

  /** The update list format string. */
  private static final String UPDATE_LIST_FORMAT =
      "`" + FIELD_LEVEL + "`" + "=%d" + ", `" + FIELD_STATUS + "`" + "='%s'" + ", `" + FIELD_X
          + "`" + "=%f" + ", `" + FIELD_Z + "`" + "=%f";

  /** The default level. */
  private static final int DEFAULT_LEVEL = -1;

  /** The default status. */
  private static final QuestStatus DEFAULT_STATUS = QuestStatus.COMPLETE;

  /** The default x coordinate. */
  private static final double DEFAULT_X = 0.0;

  /** The default z coordinate. */
  private static final double DEFAULT_Z = 0.0;

  /** The level the player is in the quest. */
  private int level;

  /**
   * Sets the level the player is in the quest.
   *
   * @param theLevel - The level the player is in the quest
   */
  public void setLevel(int theLevel) {
    level = theLevel;
  }

  /**
   * Gets the level the player is in the quest.
   *
   * @return int - The level the player is in the quest
   */
  public int getLevel() {
    return level;
  }

  /** The status of the quest. */
  private QuestStatus status;

  /**
   * Sets the status of the quest.
   *
   * @param theStatus - The status of the quest
   */
  public void setStatus(QuestStatus theStatus) {
    status = theStatus;
  }

  /**
   * Gets the status of the quest.
   *
   * @return QuestStatus - The status of the quest
   */
  public QuestStatus getStatus() {
    return status;
  }

  /** The X coordinate to the target. */
  private double x;

  /**
   * Sets the X coordinate of the target.
   *
   * @param theX - The X coordinate of the target
   */
  public void setX(double theX) {
    x = theX;
  }

  /**
   * Gets the X coordinate of the target.
   *
   * @return double - The X coordinate of the target
   */
  public double getX() {
    return x;
  }

  /** The Z coordinate of the target. */
  private double z;

  /**
   * Sets the Z coordinate of the target.
   *
   * @param theZ - The Z coordinate of the target
   */
  public void setZ(double theZ) {
    z = theZ;
  }

  /**
   * Gets the Z coordinate of the target.
   *
   * @return double - The Z coordinate of the target
   */
  public double getZ() {
    return z;
  }

  /**
   * Builds a quest instance.
   *
   * @param theLevel - The level the player is in the quest
   * @param theStatus - The status of the quest
   * @param theX - The X coordinate of the target
   * @param theZ - The Z coordinate of the target
   */
  public QuestInstance(int theLevel, QuestStatus theStatus, double theX, double theZ) {
    setLevel(theLevel);
    setStatus(theStatus);
    setX(theX);
    setZ(theZ);
  }

  @Override
  public String getCreateFields() {
    return CREATE_FIELDS;
  }

  @Override
  public String getInsertFields() {
    return INSERT_FIELDS;
  }

  @Override
  public String getInsertValues() {
    // Locale.ROOT keeps the decimal point a '.', so %f does not write a comma that SQL would read
    // as a column separator. The value order must match INSERT_FIELDS.
    return String.format(Locale.ROOT, INSERT_VALUES_FORMAT, getLevel(),
        DataProviderBase.sqlSafeString(getStatus().toString()), getX(), getZ());
  }

  @Override
  public String getSelectList() {
    return SELECT_LIST;
  }

  @Override
  public String getUpdateList() {
    // The same Locale.ROOT rule applies here; %f keeps six decimal places, so the stored
    // coordinates are rounded to that precision.
    return String.format(Locale.ROOT, UPDATE_LIST_FORMAT, getLevel(),
        DataProviderBase.sqlSafeString(getStatus().toString()), getX(), getZ());
  }

  @Override
  public QuestInstance createValueFromResultSet(ResultSet theResultSet) {
    try {
      // valueOf throws IllegalArgumentException for a status text that is not an enum name, and
      // that exception is not caught here; only SQLException gives null.
      return new QuestInstance(theResultSet.getInt(FIELD_LEVEL),
          QuestStatus.valueOf(theResultSet.getString(FIELD_STATUS)), theResultSet.getDouble(FIELD_X),
          theResultSet.getDouble(FIELD_Z));
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    }
  }

  /** Gets a default instance of a quest instance record(level = -1, status = COMPLETE, x = z = 0). */
  public static QuestInstance defaultInstance() {
    // A level of -1 with status COMPLETE means the next level, computed as level + 1, starts from
    // 0.
    return new QuestInstance(DEFAULT_LEVEL, DEFAULT_STATUS, DEFAULT_X, DEFAULT_Z);
  }

  /**
   * Gets the 2D distance to the quest from the specified location.
   *
   * @param theLocation - A location in the world that the quest target lies in
   * @return double - The 2D distance (XZ plane) from the location in the world to the quest target
   */
  public double getDistance(Location theLocation) {
    // The Y axis is ignored, so height differences never count toward the distance.
    double deltaX = getX() - theLocation.getX();
    double deltaZ = getZ() - theLocation.getZ();
    return Math.sqrt((deltaX * deltaX) + (deltaZ * deltaZ));
  }

  /**
   * Gets the yaw towards the quest target relative to the facing direction at the location.
   *
   * @param theLocation for computing yaw.
   * @return double - The relative yaw in degrees, in the range (-180, 180].
   */
  public double getRelativeYaw(Location theLocation) {
    double theDeltaX = theLocation.getX() - this.getX();
    double theDeltaZ = theLocation.getZ() - this.getZ();
    // The vector is taken from the target to the player, and atan2(z, x) gives degrees
    // counterclockwise from the +X axis in the XZ plane.
    double theYaw = (Math.atan2(theDeltaZ, theDeltaX) * 180.0f) / Math.PI;
    // Adding 90 converts Minecraft yaw, where 0 faces +Z, into the same atan2 frame; adding 180
    // flips it to match the reversed vector above.
    double thePlayerYaw = theLocation.getYaw() + 90.0f + 180.0f;
    // These loops normalise into (-180, 180]; for example, a yaw of 300 becomes -60.
    while (thePlayerYaw > 180.0f) {
      thePlayerYaw -= 360.0f;
    }
    while (thePlayerYaw <= -180.0f) {
      thePlayerYaw += 360.0f;
    }

    // The difference is normalised again, so 0 means the target is straight ahead.
    theYaw -= thePlayerYaw;
    while (theYaw > 180.0f) {
      theYaw -= 360.0f;
    }
    while (theYaw <= -180.0f) {
      theYaw += 360.0f;
    }
    return theYaw;
  }
}
