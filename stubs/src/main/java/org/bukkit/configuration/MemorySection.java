package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's in-memory section: nested sections under the parts of a dotted path. */
public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	/** Fills this section from plain maps, as YAML gives them. */
	@SuppressWarnings("unchecked")
	protected void fill(Map<?, ?> theValues) {
		for (Map.Entry<?, ?> theEntry : theValues.entrySet()) {
			Object theValue = theEntry.getValue();
			if (theValue instanceof Map) {
				MemorySection theSection = new MemorySection();
				theSection.fill((Map<?, ?>) theValue);
				theValue = theSection;
			}
			map.put(String.valueOf(theEntry.getKey()), theValue);
		}
	}

	/** The section as plain maps, for writing YAML. */
	protected Map<String, Object> toPlainMap() {
		Map<String, Object> theResult = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> theEntry : map.entrySet()) {
			Object theValue = theEntry.getValue();
			theResult.put(theEntry.getKey(), theValue instanceof MemorySection ? ((MemorySection) theValue).toPlainMap() : theValue);
		}
		return theResult;
	}

	@Override
	public Set<String> getKeys(boolean isDeep) { return new LinkedHashSet<String>(getValues(isDeep).keySet()); }

	@Override
	public Map<String, Object> getValues(boolean isDeep) {
		Map<String, Object> theResult = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> theEntry : map.entrySet()) {
			theResult.put(theEntry.getKey(), theEntry.getValue());
			if (isDeep && theEntry.getValue() instanceof MemorySection) {
				for (Map.Entry<String, Object> theChild : ((MemorySection) theEntry.getValue()).getValues(true).entrySet()) {
					theResult.put(theEntry.getKey() + "." + theChild.getKey(), theChild.getValue());
				}
			}
		}
		return theResult;
	}

	@Override
	public Object get(String thePath) {
		// An empty path gives null here, where Bukkit returns the section itself.
		int theDot = thePath.indexOf('.');
		if (theDot < 0) return map.get(thePath);
		Object theChild = map.get(thePath.substring(0, theDot));
		return theChild instanceof MemorySection ? ((MemorySection) theChild).get(thePath.substring(theDot + 1)) : null;
	}

	@Override
	public void set(String thePath, Object theValue) {
		int theDot = thePath.indexOf('.');
		if (theDot < 0) {
			if (theValue == null) map.remove(thePath);
			else if (theValue instanceof Map) {
				MemorySection theSection = new MemorySection();
				theSection.fill((Map<?, ?>) theValue);
				map.put(thePath, theSection);
			} else map.put(thePath, theValue);
			return;
		}
		String theKey = thePath.substring(0, theDot);
		if (!(map.get(theKey) instanceof MemorySection)) {
			if (theValue == null) return;
			map.put(theKey, new MemorySection());
		}
		((MemorySection) map.get(theKey)).set(thePath.substring(theDot + 1), theValue);
	}

	@Override
	public boolean contains(String thePath) { return get(thePath) != null; }

	@Override
	public boolean isSet(String thePath) { return get(thePath) != null; }

	@Override
	public String getString(String thePath) { return getString(thePath, null); }

	@Override
	public String getString(String thePath, String theDefault) {
		Object theValue = get(thePath);
		return theValue == null || theValue instanceof MemorySection ? theDefault : String.valueOf(theValue);
	}

	@Override
	public boolean isString(String thePath) { return get(thePath) instanceof String; }

	@Override
	public int getInt(String thePath) { return getInt(thePath, 0); }

	@Override
	public int getInt(String thePath, int theDefault) {
		Object theValue = get(thePath);
		return theValue instanceof Number ? ((Number) theValue).intValue() : theDefault;
	}

	@Override
	public boolean isInt(String thePath) { return get(thePath) instanceof Integer; }

	@Override
	public long getLong(String thePath) { return getLong(thePath, 0); }

	@Override
	public long getLong(String thePath, long theDefault) {
		Object theValue = get(thePath);
		return theValue instanceof Number ? ((Number) theValue).longValue() : theDefault;
	}

	@Override
	public double getDouble(String thePath) { return getDouble(thePath, 0); }

	@Override
	public double getDouble(String thePath, double theDefault) {
		Object theValue = get(thePath);
		return theValue instanceof Number ? ((Number) theValue).doubleValue() : theDefault;
	}

	@Override
	public boolean getBoolean(String thePath) { return getBoolean(thePath, false); }

	@Override
	public boolean getBoolean(String thePath, boolean theDefault) {
		Object theValue = get(thePath);
		return theValue instanceof Boolean ? (Boolean) theValue : theDefault;
	}

	@Override
	public boolean isBoolean(String thePath) { return get(thePath) instanceof Boolean; }

	@Override
	public List<String> getStringList(String thePath) {
		// Every element goes in, nested values and null as text; Bukkit keeps only strings and
		// primitive wrappers.
		List<String> theResult = new ArrayList<String>();
		if (get(thePath) instanceof List) {
			for (Object theValue : (List<?>) get(thePath)) theResult.add(String.valueOf(theValue));
		}
		return theResult;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String thePath) {
		Object theValue = get(thePath);
		return theValue instanceof ConfigurationSection ? (ConfigurationSection) theValue : null;
	}

	@Override
	public ItemStack getItemStack(String thePath) { return getItemStack(thePath, null); }

	/** An item stack is written as a section with "==: org.bukkit.inventory.ItemStack", type (a material name), amount and damage. */
	@Override
	public ItemStack getItemStack(String thePath, ItemStack theDefault) {
		// Only a section with the "==" marker is read; an ItemStack object stored with set gives
		// the default here, where Bukkit returns it.
		ConfigurationSection theSection = getConfigurationSection(thePath);
		boolean isItemStack = theSection != null && ItemStack.class.getName().equals(theSection.getString("=="));
		Material theType = isItemStack ? Material.getMaterial(theSection.getString("type")) : null;
		if (theType == null) return theDefault;
		return new ItemStack(theType, theSection.getInt("amount", 1), (short) theSection.getInt("damage", 0));
	}
}
