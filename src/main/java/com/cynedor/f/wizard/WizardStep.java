package com.cynedor.f.wizard;

/** Interface that wizard pages should conform to. */
public interface WizardStep {
	
	/** Query whether this step is complete. 
	 * @return - whether this step has been completed. */
	public boolean isComplete();
	
	/** Query whether the back button is enabled on this step. 
	 * @return - whether the user can go back from this step. */
	public boolean canAdvance();

	/** Query whether the user can leave this step in the given advance direction.  The default value
	 *  is true.  Advance is just a synonym for next/back button. 
	 * @param advance - whether checking to advance to the next step (otherwise back). 
	 * @return - whether the user can leave this step to advance (or back). */
	public boolean canLeave(boolean advance);

}
