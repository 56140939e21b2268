package com.cynedor.track;

import com.cynedor.ui.AbstractBookModel;
import com.cynedor.ui2.TreeNode2;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/** Tree model that groups the albums by artist or by category. */
public class AlbumTreeModel extends AbstractBookModel{
	// constructor
	public AlbumTreeModel(Vector albums){
		this.items=albums;
		initSettings();
	}
	private void initSettings(){
    settings=Settings2.getInstance();
		groupBy=settings.getInt(STRINGS[0],0);
		setItems(items);
	}
	@Override
	public void setItems(Vector items){
		this.items=items;
		// empty node 
    rootNode=new TreeNode2(this,settings.getString(STRINGS[3]));
		groupStarts=new Vector();
		if(items!=null){
			int nbAlbums=getItemCount();
			String k="";
			if(groupBy==0){
				// setup for artist
				setSortKeys(STRINGS[6],STRINGS[7]);//two sortKeys
				int levelOneNodes=0;
				for(int c=0;c<nbAlbums;c++){
					AlbumObject album=(AlbumObject)items.elementAt(toModelRow(c));
					// new group or same?
					if(getComparator(STRINGS[6]).compare(k,album.getArtist())!=0){
						levelOneNodes++;
						groupStarts.addElement(new Integer(c));
						k=album.getArtist();
					}
				}
        rootNode.setChildCount(levelOneNodes);
			}
			else{// treat as genre by default
				setSortKeys(STRINGS[1],STRINGS[4],STRINGS[2]);
				int nbGenresNodes=0;
				for(int c=0;c<nbAlbums;c++){
					AlbumObject album=(AlbumObject)items.elementAt(toModelRow(c));
					// new group or same?
					if(getComparator(STRINGS[1]).compare(k,album.getCategory1())!=0){
						nbGenresNodes++;
						groupStarts.addElement(new Integer(c));
						k=album.getCategory1();
					}
				}
        rootNode.setChildCount(nbGenresNodes);
			}
		}
		else
			rootNode.setChildCount(0);
	}
	@Override
	public Object getChild(Object parent,int index){
		TreeNode2 parentNode=(TreeNode2)parent;
		TreeNode2 child=parentNode.getChild(index);
		if(child!=null) return child;
		if(parent==rootNode){//then, we're looking for a level 1 node on artist/genre
			int start=((Integer)groupStarts.elementAt(index)).intValue();
			AlbumObject album=(AlbumObject)items.elementAt(toModelRow(start));
			TreeNode2 albumNode;
			if(groupBy==0){
				albumNode=new TreeNode2(this,album.getArtist());//first level:artist
			}
			else{// treat as genre by default
				albumNode=new TreeNode2(this,album.getCategory1());//first level:genre
			}
			if(index<((groupStarts.size()-1))){
				// set number albums in this node
				albumNode.setChildCount(((Integer)groupStarts.elementAt(index+1)).intValue()-start);
			} 
      else{// special case: last node
				albumNode.setChildCount(getItemCount()-start);
			}
			albumNode.setRank(start);
			parentNode.setChild(albumNode,index);
			return albumNode;
		}
		else{// second level node: the album title
			AlbumObject album=(AlbumObject)items.elementAt(toModelRow(parentNode.getRank()+index));
			TreeNode2 albumNode=new TreeNode2(this,album.getTitle());
			albumNode.setRank(parentNode.getRank()+index);
      albumNode.setExpanded(true);//marks the node as a leaf for isLeaf().
      parentNode.setChild(albumNode,index);
			return albumNode;
		}
	}
	@Override
	public void valueForPathChanged(TreePath path,Object newValue){
		// edits are not applied, only logged
		LogConfig.logger.debug(STRINGS[5]);
	}
	@Override
	public boolean isLeaf(Object node){
		TreeNode2 albumNode=(TreeNode2)node;
    return albumNode.isExpanded();
	}
	// helper
	@Override
	public AlbumObject mediaFor(Object node){
		TreeNode2 albumNode=(TreeNode2)node;
		return (AlbumObject)items.elementAt(toModelRow(albumNode.getRank()));
	}
	@Override
	public TreePath getPathForRow(int row){
		Object[] nodes=new Object[3];
		int i=0;
		int start=0;
		nodes[0]=getRoot();
		for(i=0,start=0;i<groupStarts.size();i++){
			start=((Integer)groupStarts.elementAt(i)).intValue();
			if(row<start){
				i--;
				start=((Integer)groupStarts.elementAt(i)).intValue();
				break;
			}
		}
		if(i==groupStarts.size())
			i--;
		nodes[1]=getChild(getRoot(),i);
		int albumRow=(int)(row)-start;
		nodes[2]=getChild(nodes[1],albumRow);
		return new TreePath(nodes);
	}
	
	@Override
	public int indexOfKey(long key){
		int nbAlbums=items.size();
		for(int c=0;c<nbAlbums;c++){
			AlbumObject album=(AlbumObject)items.elementAt(c);
			if(key==album.getRowKey()){
				String sortKey=null;
				if(groupBy==0){
					sortKey=album.getArtist();
				}
				else{// treat as genre by default
					sortKey=album.getCategory1();
				}
				// sanity
				if(TextUtil.isBlank(sortKey)) return -1;
				for(int n=0;n<entries.length;n++){
					if(entries[n].getRow()==c) return n;
				}
			}
		}
		return -1;
	}
	public Object getRowKeyString(int row){
		return get(row).getRowKeyStr();
	}
	// helper
	@Override
	public AlbumObject get(int row){
		return (AlbumObject)items.elementAt(toModelRow(row));
	}
	public int getItemCount(){
		return items==null?0:items.size();
	}
	@Override
	public Object getRoot(){
		return rootNode;
	}
	@Override
	public int getIndexOfChild(Object parent,Object child){
    //for our TreeNode2 implementation, the child rank is the sum of the parent's rank plus the child index; a group's is its first row.
    if(parent==rootNode) return groupStarts.indexOf(new Integer(((TreeNode2)child).getRank()));
		return ((TreeNode2)child).getRank()-((TreeNode2)parent).getRank();
	}
	@Override
	public int getChildCount(Object parent){
		TreeNode2 albumNode=(TreeNode2)parent;
		return albumNode.getChildCount();
	}
  @Override
  public void addTreeModelListener(TreeModelListener listenerToAdd){
    if(treeListeners==null)
      treeListeners=new Vector();
    treeListeners.addElement(listenerToAdd);
  }
  @Override
  public void removeTreeModelListener(TreeModelListener listenerToRemove){
    if(treeListeners!=null)
      treeListeners.removeElement(listenerToRemove);
  }
  //Instance fields
 	private Settings2 settings;
  private Vector groupStarts;
 	private TreeNode2 rootNode;
 	private Vector treeListeners;
  private static final String[] STRINGS;
  // decodes the packed string table
  static{
    String[] strings=new String[8];
    int count=0;
    String data="1^mbwlo*Yx)8g\u007f0A{\t\u0006m\\B\u001eDO\u001c\u001d\u0005\u0011e\\K\u001c\u000f1^mbwyr*X&j,xt&\u0006\u0004~\\N\n_\u0011\u0011^mbyny,X(n>er7Il";
    int dataLength=data.length();
    char chunkLength='\u0011';
    int pos=-1;
    int key=78;
    boolean lastPart=false;
    while(true){
      pos++;
      char[] chars=data.substring(pos,pos+chunkLength).toCharArray();
      int k=0;
      do{
        int mask;
        switch(k%7){
          case 0: mask=11; break;
          case 1: mask=98; break;
          case 2: mask=70; break;
          case 3: mask=73; break;
          case 4: mask=23; break;
          case 5: mask=69; break;
          default: mask=83; break;
        }
        chars[k]=(char)(chars[k]^(key^mask));
        k++;
      }while(k<chars.length);
      strings[count++]=new String(chars).intern();
      pos+=chunkLength;
      if(pos<dataLength){
        chunkLength=data.charAt(pos);
        continue;
      }
      if(lastPart)
        break;
      //continue with the second packed string
      data="\u001edFT\u0010E\u0005\u000b\u007fFQ\u0006";
      dataLength=data.length();
      chunkLength='\u0006';
      pos=-1;
      key=84;
      lastPart=true;
    }
    STRINGS=strings;
  }
}
