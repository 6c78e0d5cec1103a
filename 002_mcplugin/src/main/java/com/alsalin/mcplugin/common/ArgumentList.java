/*
 * A list of command words, filled in array order, from which leading words are removed and joined
 * into one string.
 */
package com.alsalin.mcplugin.common;

import java.util.ArrayList;

public class ArgumentList extends ArrayList<String>
{
	private static final long serialVersionUID = -8284082633990480859L;
	
	private static final int argumentIndexZero = 0;
	private static final int defaultPopCount = 1;
	private static final String defaultGlue = " ";
	
	public ArgumentList(String [] theArgumentList)
	{
		super(theArgumentList.length);
		
		for (int index = 0; index < theArgumentList.length; index++)
		{
			add(theArgumentList[index]);
		}
	}
	
	public String pop() throws StackOverflowError
	{
		return pop(defaultPopCount, defaultGlue);
	}
	
	public String pop(String theGlue) throws StackOverflowError
	{
		return pop(defaultPopCount, theGlue);
	}
	
	public String pop(int theCount)
	{
		return pop(theCount, defaultGlue);
	}
	
	/**
	 * Removes the first theCount items and joins them with theGlue; for example [a, b, c] with
	 * count 2 and glue "-" returns "a-b" and leaves [c]. A count of zero or less returns null, and
	 * running out of items throws StackOverflowError after the items taken so far have already
	 * been removed.
	 */
	public String pop(int theCount, String theGlue) throws StackOverflowError
	{
		String result = null;
		
		for (;theCount > 0; theCount--)
		{
			if (isEmpty())
			{
				throw new StackOverflowError();
			}
			
			if (result == null)
			{
				result = get(argumentIndexZero);
			}
			else
			{
				result += theGlue;
				result += get(argumentIndexZero);
			}
			
			remove(argumentIndexZero);
		}
		
		return result;
	}
	
	/**
	 * On an empty list the count is zero, so this returns null instead of throwing.
	 */
	public String popAll()
	{
		return pop(this.size());
	}
	
	public String popAll(String theGlue)
	{
		return pop(this.size(), theGlue);
	}
}
