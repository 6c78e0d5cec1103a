package com.alsalin.mcplugin.ranger.dataproviders;

import com.alsalin.mcplugin.common.interfaces.TableProviderValue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import org.bukkit.Location;

/**
 * Provides a Value class for retrieving a locations from the database.
 */
public class PlaceNameLocation implements TableProviderValue<PlaceNameLocation> {

	public final static String FIELD_X = "x";
	public final static String FIELD_Y = "y";
	public final static String FIELD_Z = "z";

	/**
	 * The create fields to create the table PlaceNames
	 */
	private final static String CREATE_FIELDS =
			"`" + FIELD_X + "` REAL NOT NULL, `" + FIELD_Y + "` REAL NOT NULL, `" + FIELD_Z	+ "` REAL NOT NULL";

	/**
	 * The insert fields for this class.
	 */
	private final static String INSERT_FIELDS =
			FIELD_X + "," +
					FIELD_Y + "," +
					FIELD_Z;
	
	/**
	 * The select list for this class.
	 */
	private final static String SELECT_LIST = 
			FIELD_X + "," +
					FIELD_Y + "," +
					FIELD_Z;
	
	/**
	 * The update list format for this class.
	 */
	private final static String UPDATE_LIST_FORMAT =
			"`" + FIELD_X + "`=%f," +
					"`" + FIELD_Y + "`=%f," +
					"`" + FIELD_Z + "`=%f";
	
	/**
	 * The insert value format for this class.
	 */
	private final static String INSERT_VALUES_FORMAT =
			"%f," +
					"%f," +
					"%f";
	
	private final static double DEFAULT_X = 0;
	private final static double DEFAULT_Y = 0;
	private final static double DEFAULT_Z = 0;
	
	private double x;
	private double y;
	private double z;

	public PlaceNameLocation(double theX, double theY, double theZ) {
		this.setX(theX);
		this.setY(theY);
		this.setZ(theZ);
	}
	
	public double getX() {
		return this.x;
	}
	
	private void setX(double x) {
		this.x = x;
	}
	
	public double getY() {
		return this.y;
	}
	
	private void setY(double y) {
		this.y = y;
	}
	
	public double getZ() {
		return this.z;
	}
	
	private void setZ(double z) {
		this.z = z;
	}
	
	/**
	 * Calculates the distance between this location and theLocation.
	 * @param theLocation The location to calculate the distance to.
	 * @return The distance in blocks between this location and theLocation.
	 */
	public double getXYZDistance(Location theLocation) {
		// Straight-line distance; for example, deltas of 3, 4 and 0 give 5.
		double theDeltaX = theLocation.getX() - this.getX();
		double theDeltaY = theLocation.getY() - this.getY();
		double theDeltaZ = theLocation.getZ() - this.getZ();
		return Math.sqrt(theDeltaX * theDeltaX + theDeltaY * theDeltaY + theDeltaZ * theDeltaZ);
	}
	
	/**
	 * Calculates the horizontal distance between this location and theLocation.
	 * @param theLocation The location to calculate the distance to.
	 * @return The distance in blocks between this location and theLocation horizontally.
	 */
	public double getXZDistance(Location theLocation) {
		// Height is ignored, so a place directly overhead is 0 away.
		double theDeltaX = theLocation.getX() - this.getX();
		double theDeltaZ = theLocation.getZ() - this.getZ();
		return Math.sqrt(theDeltaX * theDeltaX + theDeltaZ * theDeltaZ);
	}
	
	/**
	 * Computes the angle, in degrees, of this location relative to the yaw of the supplied
	 * location, normalized to the range (-180, 180].
	 * @param theLocation The location whose position and yaw the angle is measured from.
	 * @return The relative angle in degrees.
	 */
	public double getRelativeYaw(Location theLocation) {
		double theDeltaX = theLocation.getX() - this.getX();
		double theDeltaZ = theLocation.getZ() - this.getZ();
		
		// Angle in degrees of the vector from this place to theLocation, measured from +X toward
		// +Z; a delta of (0, 1) gives 90.
		double theYaw = Math.atan2(theDeltaZ, theDeltaX) * 180.0d / Math.PI;
		// Shifts the yaw by 270 so it is measured on the same axis as atan2; a yaw of 0 becomes
		// 270, which the loops below wrap to -90.
		double thePlayerYaw = theLocation.getYaw() + 90.0f + 180.0f;
		while (thePlayerYaw > 180.0) {
			thePlayerYaw -= 360.0;
		}
		while (thePlayerYaw <= -180.0) {
			thePlayerYaw += 360.0;
		}
		// The difference can reach nearly ±360, so it is wrapped again into (-180, 180].
		theYaw = theYaw - thePlayerYaw;
		while (theYaw > 180.0) {
			theYaw -= 360.0;
		}
		while (theYaw <= -180.0) {
			theYaw += 360.0;
		}
		return theYaw;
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
		// Locale.ROOT keeps the decimal point a '.', so %f does not write a comma that SQL would
		// read as a separator in the value list.
		return String.format(Locale.ROOT, INSERT_VALUES_FORMAT, this.getX(), this.getY(), this.getZ());
	}

	@Override
	public String getSelectList() {
		return SELECT_LIST;
	}

	@Override
	public String getUpdateList() {
		return String.format(Locale.ROOT, UPDATE_LIST_FORMAT, this.getX(), this.getY(), this.getZ());
	}

	@Override
	public PlaceNameLocation createValueFromResultSet(ResultSet theResultSet) {
		try {
			return new PlaceNameLocation(
					theResultSet.getDouble(FIELD_X),
					theResultSet.getDouble(FIELD_Y),
					theResultSet.getDouble(FIELD_Z));
		} catch (SQLException e) {
			e.printStackTrace();
			// Returns null on a column read failure, so callers must handle a missing location.
			return null;
		}
	}
	
	public static PlaceNameLocation defaultInstance() {
		return new PlaceNameLocation (DEFAULT_X, DEFAULT_Y, DEFAULT_Z);
	}
	
}
