package com.novell.application.console.widgets;

/**
 * A page of an NWizard: told when it is shown (the direction moved), asked which page comes next,
 * for help, and whether the wizard may finish.
 */
public interface NWizardInterface
{
    public int onActivate(int direction);

    public int nextPage();

    public void help();

    public boolean finish();
}
