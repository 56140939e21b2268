/*
 * Holds a name string and a value string that callers can read and replace, bound to the
 * ImportPanel passed in at construction.
 */
package com.cynedor.chapter;

class NameValuePair
{

    public NameValuePair(ImportPanel iw, String name, String value)
    {
        super();
        owner = iw;
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Set once by the constructor and final afterwards, while name and value can still change
     * through their setters.
     */
    final ImportPanel owner;
    private String name;
    private String value;
}
