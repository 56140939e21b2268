package com.cynedor.f.wizard;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** a PageStrip shows one named page at a time.
* 
* The first page added becomes both the primary and the secondary entry of the model;
* each later page is bound in reverse to the page added before it.
*/
public class PageStrip extends JPanel
{
    /** the index of the most recently added page */
    protected int currentIndex = -1;
    protected NamedCardLayout layout;
    protected PageModel model;
    
    /** create an empty PageStrip */
    public PageStrip(PageModel model)
    {
       setLayout(layout = new NamedCardLayout());
       setBorder(new EmptyBorder(11,0,11,6));
       this.model = model;
    }
    

    public void addPage(String name, Component content) 
    {
        if(currentIndex < 0)
        {
           model.setPrimary(name);
           model.setSecondary(name);
        }
        else
        {
           model.bindReverse(name, (getNameAt(currentIndex)));
        }
        
        add(name, content);
        currentIndex++;
    }
    
    public String getNameAt(int index) 
    { 
      return layout.getNameAt(this, index);
    } 
    
    public Component getPage(String pageName)
    {
       return layout.getComponent(pageName);
    }

    public String getFirstName() {
       return model.getPrimary();
    }

    /** @return the name of the current page */
    public String getCurrentName() {
       return model.getSecondary();
    }
    
    public boolean isBlank(String key)
    {
       return model.forwardLookup(key).equals("");
    }
    
    /**  @return the title of the current active page */
    public String getCurrentTitle() {
       return model.forwardLookup(getCurrentName());
    }
    
    public String getCurrentValue() {
       return model.reverseLookup(getCurrentName());
    }

    public void removePage(String name) {
      if("".equals(name))
         return;
      model.setSecondary(name);
      layout.showComponent(this,name);
    }

}
