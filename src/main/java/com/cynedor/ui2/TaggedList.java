/*
 * A DeletableList that installs a ListItemRenderer and carries two vectors, items and extras,
 * which other code in the package reads through the static getters.
 */
package com.cynedor.ui2;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

public class TaggedList extends DeletableList{
	private Vector items;
	private Vector extras;
	public TaggedList(){
		super();
		this.init2();
	}
	public TaggedList(Vector items){
    super(items);
		this.init2();
	}
  /**
   * Wraps each element in an ItemValue with the same tag inside a new DefaultListModel, so key
   * deletion can work on this list.
   */
  public TaggedList(Vector items,int tag){
    super();
    DefaultListModel model=new DefaultListModel();
    for (int i=0,sz=items.size();i<sz;i++){
      ItemValue tagged=new ItemValue(items.elementAt(i),tag);
      model.addElement(tagged);
    }
    this.setModel(model);
    this.init2();
  }
  public TaggedList(ListModel model){
    super(model);
		this.init2();
  }
	private void init2(){
		this.setCellRenderer(new ListItemRenderer(this));
		this.items=new Vector();
		this.extras=null;
	}
  public void setItems(Vector v){
  	this.items=v;
  }
  public void setExtras(Vector v){
  	this.extras=v;
  }
  /**
   * Works only when the element at index is an ItemValue, as the tagged constructor builds.
   */
  public void setItemValue(int index,int id){
    ((ItemValue)this.getModel().getElementAt(index)).setOrder(id);
  }
	static Vector getItems(TaggedList o){
		return o.items;
	}
	static Vector getExtras(TaggedList o){
		return o.extras;
	}
}
