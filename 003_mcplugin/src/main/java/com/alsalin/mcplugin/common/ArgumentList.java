/*
 * Wraps command arguments in a list that is consumed from the front: each pop removes the leading
 * elements and joins them with a glue string, which defaults to one space.
 */
package com.alsalin.mcplugin.common;

import java.util.ArrayList;

public class ArgumentList extends ArrayList<String> {
	private static final long serialVersionUID = -8284082633990480859L;

	private static final int ARGUMENT_INDEX_ZERO = 0;

	private static final int DEFAULT_POP_COUNT = 1;

	private static final String DEFAULT_GLUE = " ";

	public ArgumentList(String[] theArgumentList) {
		super(theArgumentList.length);

		for (int index = ARGUMENT_INDEX_ZERO; index < theArgumentList.length; index++) {
			add(theArgumentList[index]);
		}
	}

	public String pop() throws StackOverflowError {
		return pop(DEFAULT_POP_COUNT, DEFAULT_GLUE);
	}

	public String pop(String theGlue) throws StackOverflowError {
		return pop(DEFAULT_POP_COUNT, theGlue);
	}

	public String pop(int theCount) {
		return pop(theCount, DEFAULT_GLUE);
	}

	/**
	 * Takes theCount elements from index zero and joins them with theGlue, so ["give","stone","5"]
	 * with a count of 2 gives "give stone" and leaves ["5"]. A count of zero or less returns null
	 * and leaves the list unchanged; a count larger than the list removes every element and then
	 * throws.
	 */
	public String pop(int theCount, String theGlue) throws StackOverflowError {
		String result = null;

		while (theCount > 0) {
			if (isEmpty()) {
				throw new StackOverflowError();
			} else {
				if (result == null) {
					result = get(ARGUMENT_INDEX_ZERO);
				} else {
					result += theGlue;
					result += get(ARGUMENT_INDEX_ZERO);
				}

				remove(ARGUMENT_INDEX_ZERO);
				theCount--;
			}
		}

		return result;
	}

	public String popAll() {
		return pop(size());
	}

	public String popAll(String theGlue) {
		return pop(size(), theGlue);
	}
}
