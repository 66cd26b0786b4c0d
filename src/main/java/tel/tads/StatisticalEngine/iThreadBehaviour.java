package tel.tads.StatisticalEngine;

/**
 * What the Statistical Engine Background Thread does each time it wakes up
 */
public interface iThreadBehaviour 
{
	public void iWokeUp();
}
