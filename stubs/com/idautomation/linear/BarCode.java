package com.idautomation.linear;

/**
 * Stands in for BarCode of IDAutomation's linear barcode package, which is commercial and not
 * served: only the members the program calls (the kind of code, the text it holds and the white
 * space around the bars). The bars are drawn by the served ZXing package
 * (com.google.zxing:javase 3.5.4) when an encoder.barCodeEncoder writes the picture.
 * Symbologies by IDAutomation's numbers: 0 and 1 Code 39, 6 UPC-A, 10 EAN-13, 11 EAN-8,
 * 12 UPC-E, 13 Code 128; the others are drawn as Code 128.
 */
public class BarCode {

	private int symbologyID;
	private String dataToEncode;
	private double topMarginCM = 0.1;
	private double leftMarginCM = 0.1;
	private double textMarginCM = 0.1;

	public int getSymbologyID() {
		return symbologyID;
	}

	public void setSymbologyID(int symbologyID) {
		this.symbologyID = symbologyID;
	}

	public String getDataToEncode() {
		return dataToEncode;
	}

	public void setDataToEncode(String dataToEncode) {
		this.dataToEncode = dataToEncode;
	}

	/** @return the white space above the bars, in centimetres */
	public double getTopMarginCM() {
		return topMarginCM;
	}

	public void setTopMarginCM(double topMarginCM) {
		this.topMarginCM = topMarginCM;
	}

	/** @return the white space left of the bars (beyond the quiet zone), in centimetres */
	public double getLeftMarginCM() {
		return leftMarginCM;
	}

	public void setLeftMarginCM(double leftMarginCM) {
		this.leftMarginCM = leftMarginCM;
	}

	/** @return the space between the bars and the text under them, in centimetres */
	public double getTextMarginCM() {
		return textMarginCM;
	}

	public void setTextMarginCM(double textMarginCM) {
		this.textMarginCM = textMarginCM;
	}
}
