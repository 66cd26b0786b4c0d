/*
 * Holds the shared list of viewing records; callers lock on the exposed Table list itself and also
 * add to it directly, so every access should hold that same lock.
 */
package tel.tads.StatisticalEngine;

import java.util.ArrayList;

class PeriodicStatisticalEngineTableManager {
	
	ArrayList Table = null;
	
	
	public void addEntryToTable(PeriodicStatisticalEngineTable Entry)
	{
		Table.add(Entry);
	}
	
	public void dumpTable()
	{
		Table.clear();
	}
	
	public ArrayList getTable() {
		return Table;
	}
	
	
	
	public PeriodicStatisticalEngineTableManager() {
		super();
		Table = new ArrayList();
	}
	
	public PeriodicStatisticalEngineTableManager(ArrayList table)
	{
		super();
		Table = table;
	}
	
	

}
