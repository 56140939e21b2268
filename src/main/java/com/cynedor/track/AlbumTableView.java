package com.cynedor.track;

import com.cynedor.event.CellEvent;
import com.cynedor.event.Observer;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.ComboCellRenderer;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.MediaTable;
import com.cynedor.ui.RecordTablePanel;
import com.cynedor.ui.UiMetrics;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressDialog;
import com.cynedor.ui2.ProgressEvent;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.table.TableCellEditor;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.python.util.PythonInterpreter;

public class AlbumTableView extends RecordTablePanel implements ActionListener,Observer,ItemSelectionListener{
  private ProgressDialog progressDialog;
public AlbumTableView(AppContext context){
    super(context,STRINGS[20]);
    rowCount=0;
    sorter=new AlbumTableSorter(this);
    table=new MediaTable(this,sorter);
    table.setSelectionBackground(UiMetrics.lightLavender);
    table.getTableHeader().setReorderingAllowed(true);
    //register as an observer for cell events.
    table.addListener(this);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setSortingEnabled(true);
    table.putClientProperty(STRINGS[10],resources.getColor(STRINGS[10]));
    table.putClientProperty(STRINGS[3],resources.getColor(STRINGS[3]));
    table.putClientProperty(STRINGS[21],resources.getColor(STRINGS[21]));
    table.putClientProperty(STRINGS[13],resources.getColor(STRINGS[13]));
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
    table.setBackground(new JPanel().getBackground());
    table.setStripeRows(resources.getBoolean(STRINGS[9]+resources.getKeySuffix(),true));
    table.putClientProperty(STRINGS[18],resources.getColor(STRINGS[18]+resources.getKeySuffix()));
    table.getSelectionModel().addListSelectionListener(this);
    table.setRegistryKey(STRINGS[0]);
    table.register();
    columnIndex=90;
    table.setColumnFlags(0,1L);
    table.hideColumn(0);
    table.hideColumn(15);
    table.setColumnTitle(9,STRINGS[22]);
    table.setColumnTitle(10,STRINGS[19]);
    table.setColumnFlags(11,17L);
    table.setColumnFlags(13,257L);
    table.setColumnFlags(32,257L);
    table.setColumnTitle(33,STRINGS[1]);
    table.setColumnFlags(34,2L);
    table.setColumnTitle(37,STRINGS[6]);
    table.setColumnTitle(38,STRINGS[16]);
    table.setColumnTitle(42,STRINGS[11]);
    table.setColumnFlags(44,8L);
    table.setColumnTitle(45,STRINGS[4]);
    table.setColumnFlags(47,8L);
    table.setColumnFlags(48,8L);
    table.setColumnTitle(49,STRINGS[8]);
    table.setColumnFlags(50,2L);
    table.setColumnFlags(51,2L);
    table.setColumnFlags(56,257L);
    table.setColumnFlags(58,8L);
    table.setColumnTitle(59,STRINGS[15]);
    table.setColumnFlags(60,8L);
    table.setColumnFlags(61,257L);
    table.setColumnFlags(62,8L);
    table.setColumnFlags(63,257L);
    table.setColumnFlags(64,8L);
    table.setColumnFlags(65,257L);
    table.setColumnFlags(66,2L);
    table.setColumnFlags(68,257L);
    table.setColumnFlags(83,257L);
    table.setColumnFlags(84,32L);
    // Register user-defined columns
    for(int c=0;c<10;c++){
      int fieldType=resources.getInt(STRINGS[14]+c,0);
      if(fieldType==1)
        table.setColumnFlags(69+c,1L);
      else if(fieldType==2)
        table.setColumnFlags(69+c,2L);
    }
    table.setRowHeight(table.getRowHeight()+4);
    ComboCellRenderer cellRenderer=new ComboCellRenderer(this);
    table.setColumnRenderer(90,cellRenderer);

    scrollPane.setViewportView(table);
    scrollPane.validate();
  }
  /**
   * A code of the list wizard becomes an album with that UPC, one disc and the default values, as New makes it, titled with
   * the code until it is looked up.
   */
  @Override
  protected long addRecord(String code){
    AlbumObject album=new AlbumObject();
    album.applyDefaults();
    album.setUserKey(code);
    album.setTitle(code);
    try{
      ((JournalSource)AppContext.getDatabase()).saveAlbum(album,new Album[]{new Album()});
    }catch(java.sql.SQLException e){
      com.cynedor.util.LogConfig.appLogger.debug(e,e);
      return -1;
    }
    return album.getRowKey();
  }
  @Override
  protected MediaObject createMediaObject(){
    return (AlbumObject)interpreter.get(STRINGS[7],AlbumObject.class);
  }
  @Override
  protected PythonInterpreter createInterpreter(PythonInterpreter interpreter,String movesStr,String selectedScraperStr){
    if(interpreter==null)
      interpreter=new PythonInterpreter();
    //create the album object and set its source
    AlbumObject albumObject=new AlbumObject();
    albumObject.setSource(selectedScraperStr);
    albumObject.setScraperInput(true);
    interpreter.set(STRINGS[12],albumObject);
    interpreter.set(STRINGS[23],movesStr);
    return interpreter;
  }
  @Override
  public Component getComponent(){return this;}
  @Override
  public void onItemAdded(ProgressEvent event){
    Dialogs.showMessage(this,statusBar,event.getItem(),resources.getString(STRINGS[5]));
  }
  @Override
  public void onEvent(CellEvent event){
    String columnIdentifier=sorter.getKey(event.getColumn());//get the column identifier
    //look for the objects matching the value of the selected cell.
    String keyStr=(String)table.getModel().getValueAt(event.getRow(),event.getColumn());
    Vector objects=((JournalSource)AppContext.getInstance()).findByColumn(columnIdentifier,keyStr);
    if(objects!=null){
      MediaObject leftAlbum=(MediaObject)objects.elementAt(0);
      context.openMedia(leftAlbum);
    }
  }
  @Override
  public void onItemRemoved(ProgressEvent event){
    Object[] args={new Integer(event.getProcessed())};
    if(progressDialog==null){// made at the work's first step, shown until its last
      progressDialog=new ProgressDialog(this);
      progressDialog.setVisible(true);
    }
    if(event.isFirst())
      progressDialog.setMessage(STRINGS[17]);
    else
      progressDialog.setMessageArgs(STRINGS[2],args);
    if(event.getProcessed()==event.getTotal()){
      progressDialog.setVisible(false);
      progressDialog.dispose();
      progressDialog=null;
  		setBusy(false);
    }
  }
  @Override
  public void hideWindow(){
    setRunning(false);
    super.hideWindow();
  }
  /** Shows all the albums. */
  public void updateView(){
    refresh();
  }

  /** Reads the albums again. */
  public void refresh(boolean keepSelection){
    updateView();
  }

  static MediaTable getTable(AlbumTableView view){
    return view.table;
  }

  static void setEditors(AlbumTableView view,TableCellEditor[] editors){
    view.cellEditors=editors;
  }

  static void setComboBoxes(AlbumTableView view,JComboBox[] boxes){
    view.comboBoxes=boxes;
  }

  private static final String[] STRINGS;
  // decodes the packed string table
  static{
    String[] strings=new String[24];
    int count=0;
    String data="X\u0019ga?\u0013UY\u000bln\u0006\u007f\u000cpi3R\u0015X\u0019ga?\u0013M\\\u001cdy?\u0013H^\u0017b\u007f?NK\u000fX\u0019ga?\u0013[C\u0014j\u007ftR\\H\u000b`\u0019vyzmTM\u0001`i";
    int dataLength=data.length();
    char chunkLength='\u000b';
    int pos=-1;
    int key=127;
    boolean lastPart=false;
    while(true){
      pos++;
      char[] chars=data.substring(pos,pos+chunkLength).toCharArray();
      int k=0;
      do{
        int mask;
        switch(k%7){
          case 0: mask=83; break;
          case 1: mask=7; break;
          case 2: mask=122; break;
          case 3: mask=114; break;
          case 4: mask=37; break;
          case 5: mask=66; break;
          default: mask=71; break;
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
      data="\u0012E84}\u001fD\u000cO$*d\u001bD\nC#3m\n.X><mO:\u001fC3\u0004\u0017^22\u0006-^6+}\u001c\r\nK53mA\u0019\nX>/m\u001c\u0010\nK53mA\t\u0011F8-&\n\u001c\u001bD\u0008=E:2m\u0001\u001e\r\u0004\u0017^22\u0010\nK53mA\t\u0011F8-&\u0003\u0003\u0010A\u000f\u000bY2-n\u0006\u000f\u0012Ny+q\u001f\u000fP\u0007=B61o\n\u000e\n2C$+(?\u0018\u0017I2\u0015\nK53mA\u001f\u000eN6+mA\u0019\nK%+a\u0001\r\u0012\nK53mA\t\u0011F8-&\u001c\u001e\u000cC':\n=K#:o\u0000\u0018\u0007\ne\u000b\nK53mA\u001e\u0017^;:\u0012\nK53mA\t\u0011F8-&\u001c\u0005\u000c^2;\u0008=K#:o\u0000\u0018\u0007\u0003\u000bX;";
      dataLength=data.length();
      chunkLength='\u0013';
      pos=-1;
      key=45;
      lastPart=true;
    }
    STRINGS=strings;
  }
}
