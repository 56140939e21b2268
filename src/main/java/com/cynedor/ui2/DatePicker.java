package com.cynedor.ui2;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.text.DefaultFormatterFactory;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.calendar.DatePickerFormatter;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

public class DatePicker extends JXDatePicker{
   protected static Settings2 store;

   private String committedText;
   public DatePicker(){
      super();
      this.setEditable( false);
      initialize();
   }
   public DatePicker(boolean dateEditable){
      super();
      this.setEditable( dateEditable);
      initialize();
   }

   private void initialize(){
      getMonthView().setZoomable(true);
      useLocaleFormats();
      // a date typed that cannot be read stays as typed when the box is left, to be refused (it went back to the one before, saved unsaid)
      getEditor().setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT);
      //  set an absolute upper bound on edit widget
      GregorianCalendar cal = new GregorianCalendar(3000, 11,31);
      getMonthView().setLowerBound(cal.getGregorianChange());
      getMonthView().setUpperBound(cal.getTime());
      this.committedText = "";
      this.setDate(new Date());
   }

   public void updateTooltip( String _regionName, String _segmentName) {
      if( !TextUtil.isBlank( _regionName) && store.getBoolean(_segmentName, true)) {
         setToolTipText( store.getString(_regionName, _regionName));
      } else {
         setToolTipText( null);
      }
   }
   /**
    *  Return true if the picker text hasunsaved changes
    */
   public boolean isModified(){
      String currentText = getText2();
      if(committedText.equals( currentText)){
         return false;
      }
      return true;
   }
   /**
    * Call this method when the picker text has been loaded or saved
    * to initialize the picker's modification status
    */
   public void rememberText(boolean _dirty) {
      String[] a = MainFrame.getArguments();
      if(_dirty){
         committedText = getText2()+_dirty;
         if (a!=null) {
            return;
         }
      }
      committedText = getText2();
   }

   public void setEditEnabled( boolean _enabled) {
      super.setEnabled( _enabled);
      setEnabled( _enabled);
      setEditable( _enabled);
   }

   /**
    *  Commit the text to the model if it represents a valid date.
    *
    * @returns true if the item was committed to the model; false if invalid
    */
   public boolean commitIfValid( boolean _showError){
      String text = getText2();
      // empty text is valid
      if( TextUtil.isBlank( text)){
         return true;
      }
      if( !isEditValid() ){
         return false;
      }
      try {
         commitEdit();
      } catch (ParseException pe){
         pe.printStackTrace();
         return false;
      }
      return true;
   }

   public void focus(){
      requestFocus();
   }


   /**
    *  Return the text of the editor
    */
   public String getText2(){
      return getEditor().getText();
   }
   /**
    *  {@link javax.swing.text.JTextComponent#getText}
    */
   public String getDisplayText(){
      return getEditor().getText();
   }
   /**
    * Set the date shown by the picker
    */
   public void setDateValue(Date date){
      setDate(date);
   }

   public Date getDateValue(){
      return getDate();
   }
   private static final String[] formatPatterns;

   static {
      // decode the packed pattern strings: each segment is preceded by its length
      String[] _tmp = new String[3];
      int count = 0;
      String packed = "`TMz%\n`\u001f/\u0018\u0011\u0001J}\u0002y\n}\u0002y,qc~)\u001fd";
      int packedLength = "`TMz%\n`\u001f/\u0018\u0011\u0001J}\u0002y\n}\u0002y,qc~)\u001fd".length();
      int segmentLength = 5;
      int offset = -1;
      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
         int pos = 0;
         do {
            int mask;
            switch (pos % 7) {
               case 0:
                  mask = 48;
                  break;
               case 1:
                  mask = 79;
                  break;
               case 2:
                  mask = 52;
                  break;
               case 3:
                  mask = 97;
                  break;
               case 4:
                  mask = 104;
                  break;
               case 5:
                  mask = 26;
                  break;
               default:
                  mask = 7;
                  break;
            }
            chars[pos] = (char) (chars[pos] ^ (52 ^ mask));
            pos++;
         } while (pos < chars.length);
         _tmp[count++] = new String(chars).intern();
         if ((offset += segmentLength) >= packedLength) {
            break;
         }
         segmentLength = packed.charAt(offset);
      }
      formatPatterns = _tmp;
      store = Settings2.getInstance();
   }

   /**
    *  Use two alternative patterns for input; the first one given is preferred.
    */
   public void useAlternatePatterns(){
      setFormats( new String[]{formatPatterns[1],formatPatterns[0]});
   }
   public void useLocalizedPatterns(){
      useAlternatePatterns();
   }
   /**
    *  Use a custom  format
    */
   public void useCustomPattern(){
      setFormats( new String[]{formatPatterns[2]});
   }
   /**
    *  Read the text strictly: a 30 February or a month 31 is no date (it rolled into a later one)
    */
   public void setFormats( DateFormat... formats){
      for (DateFormat format : formats) {
         format.setLenient( false);
      }
      super.setFormats( formats);
      // nor is a date the calendar does not hold (before 15 October 1582, after 3000): it stays as typed when the box is left,
      // to be refused (the box went back to the date before, which Save kept unsaid)
      getEditor().setFormatterFactory( new DefaultFormatterFactory( new DatePickerFormatter( formats, getLocale()){
         public Object stringToValue( String text) throws ParseException{
            Object value = super.stringToValue( text);
            if( value != null && getMonthView().isUnselectableDate( (Date) value)){
               throw new ParseException( text, 0);
            }
            return value;
         }
      }));
   }
   /**
    *  Use locale default formatting
    */
   public void useLocaleFormats(){
      java.text.SimpleDateFormat medium = (java.text.SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM);
      java.text.SimpleDateFormat shortForm = (java.text.SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
      // and both as typed, without the marks of the writing's direction some languages' forms hold (Arabic's were all refused)
      setFormats( new DateFormat[]{medium, shortForm, new java.text.SimpleDateFormat( medium.toPattern().replaceAll( "\\p{Cf}", "")),
            new java.text.SimpleDateFormat( shortForm.toPattern().replaceAll( "\\p{Cf}", ""))});
   }

}
