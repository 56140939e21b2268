package com.cynedor.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class TextUtil {
	public static boolean isEmptyValue(Object value) {
		if (value instanceof String)
			return isBlank((String) value);
		if (value == null)
			return true;

		return false;
	}
	public static boolean isBlank(String text) {
		if(text == null)
			return true;
		if(text.trim().equals(""))
			return true;
		return false;
	}
	public static boolean isBlankOrPlaceholder(String text) {
		if(text == null)
			return true;
		
		text = text.trim();		
		if(text.equals(""))
			return true;
		if(text.equals("") )
			return true;
		if(text.equals(strings[26]) )
			return true;
		if(text.equals(strings[13]) )
			return true;
		
		return false;
	}
	public static boolean isEmptyOrNoValue(String value) {
		if (value == null || value.equals(""))
			return true;
		if (value.equals(strings[20]))
			return true;
		return false;
	}
	public static boolean isEmptyList(Vector list) {
		if (list == null)
			return true;
		if (list.size() == 0)
			return true;
		return false;
	}
	public static int indexOfFirstNonDigit(String text) {
		byte[] buf = text.getBytes();
		for (int index = 0; index < buf.length; index++) {
			if(buf[index] < '0' || buf[index] > '9'){
				return index;
			}
		}
		return -1;
	}
	public static String describeException(Exception e) {
		if (e == null)
			return strings[23];
		String message = e.getMessage();
		if (message == null)
			message = e.toString();
		return message;
	} 
	/**
	 * insert a separator string after every 80 characters of the text
	 */
	public static String segmentText(String s) {
		if (isBlank(s))
			return "";
		String result = "";
		while (s.length() > 80) {
			result += s.substring(0, 80) + strings[34];
			s = s.substring(80);
		}
		result += s;
		return result;
	}
	public static String normalizeNumber(String s) {
		if (isBlank(s))
			return "";

		// guess the decimal separator from whichever separator occurs last;
		// otherwise use the one of the default locale
		char decimalSeparator = ((new DecimalFormatSymbols()).getDecimalSeparator());
		int firstSeparatorIndex = s.lastIndexOf(",");
		int secondSeparatorIndex = s.lastIndexOf(".");

		if (secondSeparatorIndex > firstSeparatorIndex)
			decimalSeparator = '.';
		if (firstSeparatorIndex > secondSeparatorIndex)
			decimalSeparator = ',';

		// keep the digits, turn the decimal separator into '.', and remove
		// every other character
		byte[] buf = s.getBytes();
		for (int index = 0; index < buf.length; index++) {
			// swap the decimal separator with a dot
			if (buf[index] == decimalSeparator) {
				buf[index] = '.';
				continue;
			}
			// leave any digit
			if (buf[index] >= '0' && buf[index] <= '9')
				continue;
			// remove any other character
			byte[] oldBuf = buf;
			buf = new byte[oldBuf.length - 1];
			System.arraycopy(oldBuf, 0, buf, 0, index);
			System.arraycopy(oldBuf, index + 1, buf, index, oldBuf.length
					- (index + 1));
			index--;
		}
		try {
			return (new DecimalFormat(strings[8])).format(Double.parseDouble(new String(buf)));
		} catch (NumberFormatException e) {
			return "";
		}
	}
	public static String applyReplacements(String source) {
		if (source == null)
			return null;
		int index = 0;
		for (int i = 0; i < replacements.length; i++) {
			String match = replacements[i][0];
			while ((index = source.indexOf(match)) != -1) {
				String beforeText = source.substring(0, index);
				String afterText = source.substring(index + match.length());
				source = beforeText + replacements[i][1] + afterText;
			}
		}
		// the other accented letters (Č, Ś, Ő ...) take their base letter too (the marks of other scripts, their vowels, stay)
		return java.text.Normalizer.normalize(source, java.text.Normalizer.Form.NFD).replaceAll("([\\p{IsLatin}\\p{IsGreek}\\p{IsCyrillic}])\\p{M}+", "$1");
	}
	public static String stripLeadingPrefix(String s) {
		// only the first matching prefix is removed
		String ls = s.toLowerCase();
		if (ls.startsWith(strings[14]))
			s = s.substring(2);
		else if (ls.startsWith(strings[40]))
			s = s.substring(3);
		else if (ls.startsWith(strings[15]))
			s = s.substring(4);
		return s;
	}
	public static String stripNoise(String title) {
		String titleCopy = title;
		String lc = titleCopy.toLowerCase();
		// remove every occurrence of each noise string, ignoring case
		int index = -1;
		while ((index = lc.indexOf(strings[3])) != -1) {
			titleCopy = titleCopy.substring(0, index) + titleCopy.substring(index + 3);
			lc = titleCopy.toLowerCase();
		}
		while ((index = lc.indexOf(strings[41])) != -1) {
			titleCopy = titleCopy.substring(0, index) + titleCopy.substring(index + 4);
			lc = titleCopy.toLowerCase();
		}
		while ((index = lc.indexOf(strings[36])) != -1) {
			titleCopy = titleCopy.substring(0, index) + titleCopy.substring(index + 5);
			lc = titleCopy.toLowerCase();
		}
		// remove white space and other non-alphanumeric characters
		StringBuffer b = new StringBuffer(titleCopy);
		for (int i = 0; i < b.length(); i++) {
			char c = b.charAt(i);
			if (Character.isWhitespace(c)) {
				b.deleteCharAt(i);
				i--;
				continue;
			}
			if (!Character.isLetterOrDigit(c)) {
				b.deleteCharAt(i);
				i--;
				continue;
			}
		}
		return b.toString();
	}
	/**
	 * replace a recognized leading prefix by appending a matching suffix
	 */
	public static String rewritePrefix(String source) {
		String text = source.trim();
		String loweredText = text.toLowerCase();
		if (loweredText.startsWith(strings[5])) {
			// left unchanged when the second marker is present
			if (loweredText.indexOf(strings[38]) == -1) {
				String date = text.substring(2);
				text = date + strings[4];
			}
		}
		else if (loweredText.startsWith(strings[31])) {
			String date = text.substring(4);
			text = date + strings[32];
		}
		return text.trim();
	}

	/**
	 * @return an amount read as the form shows it ("14.95", "1.2345678E7") in any language (German read 14.95 as 1495, French
	 *         as 14), other text as the language writes numbers (it writes no 0 at a fraction's end: German 1.500 is 1500); a
	 *         grouping mark as a keyboard types it (1'500.25, 1 500,25: the language writes a curly one and a narrow space) is
	 *         none and so is a currency sign (money as Set a Field's percentage of an amount writes it, or typed so: it failed)
	 */
	public static Double parseAmount(String text) throws java.text.ParseException {
		// the language's own sign first (Brazil's R$ lost its $ and was refused)
		text = text.replace(DecimalFormatSymbols.getInstance().getCurrencySymbol(), "");
		text = text.replaceAll("['\\s\u00a0\u202f\u2019\\p{Sc}\\p{Cf}]", "");
		char mark = DecimalFormatSymbols.getInstance().getGroupingSeparator();
		boolean grouped = text.matches("-?\\d{1,3}\\.\\d\\d0") && mark == '.';
		if (text.matches("-?\\d+(\\.\\d+)?(E-?\\d+)?") && !grouped)
			return Double.valueOf(text);
		// the keyboard's minus too, where the language writes another (Swedish -5,50 was refused)
		text = text.replace('-', DecimalFormatSymbols.getInstance().getMinusSign());
		// money's grouping mark, where the language groups other numbers with another (Austria's € 1.234,56 was refused)
		text = text.replace(DecimalFormatSymbols.getInstance().getMonetaryGroupingSeparator(), mark);
		// read whole, a grouping mark before three digits (English 19,99 was read as 1999 and 1.234,56 as 1.234, unsaid)
		java.text.ParsePosition end = new java.text.ParsePosition(0);
		Number read = java.text.NumberFormat.getNumberInstance().parse(text, end);
		if (read == null || end.getIndex() != text.length() || text.matches("(?U).*\\Q" + mark + "\\E(?!\\d{3}(?!\\d)).*"))
			throw new java.text.ParseException(text, end.getIndex());
		return new Double(read.doubleValue());
	}

	/** @return text cut to a size, not between the two halves of a letter past the first 65536 (an emoji was stored broken) */
	public static String cut(String text, int size) {
		return text.substring(0, Character.isHighSurrogate(text.charAt(size - 1)) ? size - 1 : size);
	}

	/**
	 * @return a count read whole as the language writes it, with a grouping mark as a keyboard types it too (German 1.234,
	 *         English 1,234, 1 234, 1'234)
	 * @throws java.text.ParseException where the text is not read whole (1.5, 12 pages)
	 */
	public static Long parseCount(String text) throws java.text.ParseException {
		java.text.DecimalFormat format = (java.text.DecimalFormat) java.text.NumberFormat.getIntegerInstance();
		String marks = "['\\s\u00a0\u202f\u2019\\" + format.getDecimalFormatSymbols().getGroupingSeparator() + "]";
		// a grouping mark stands before three digits (German 1.5 was read as 15)
		if (java.util.regex.Pattern.compile("(?U)" + marks + "(?!\\d{3}(?!\\d))").matcher(text.trim()).find())
			throw new java.text.ParseException(text, 0);
		// the keyboard's minus too, where the language writes another (Swedish -1 was refused), and a plus (+5 was refused)
		text = text.replaceAll(marks, "").replaceFirst("^\\+", "").replace('-', format.getDecimalFormatSymbols().getMinusSign());
		java.text.ParsePosition end = new java.text.ParsePosition(0);
		Number read = format.parse(text, end);
		if (read == null || end.getIndex() != text.length())
			throw new java.text.ParseException(text, end.getIndex());
		return read.longValue();
	}

	/** @return the language's date format of a style, strict: a month 31 or a 30 February is no date (it rolled into a later one) */
	private static DateFormat strictFormat(int style) {
		DateFormat format = DateFormat.getDateInstance(style);
		format.setLenient(false);
		return format;
	}

	/**
	 * parse an arbitrary date string into a valid date
	 */
	 public static Date parseDate(String source) {
	        if (isBlank(source))
	            return null;
	        LogConfig.appLogger.debug(strings[11] + source);

	        DateFormat defaultFormatter = DateFormat.getDateInstance(DateFormat.SHORT);
	        /*----<break out the date pattern elements>-------------*/
	        String datePattern = ((SimpleDateFormat) defaultFormatter).toPattern();
	        int firstFieldIndex = StringUtils.indexOfIgnoreCase(datePattern, "m");
	        int secondFieldIndex = StringUtils.indexOfIgnoreCase(datePattern, "d");
	        boolean reversedOrder = (secondFieldIndex < firstFieldIndex);
	        // clean up the date string
	        String originalSource = new String(source);
	        String trimmedSource = source.trim();
	        int index = 0;
	        while ((index = trimmedSource.indexOf(strings[27])) != -1) {
	            trimmedSource = trimmedSource.substring(0, index) + trimmedSource.substring(index + 1);
	        }
	        int separatorCount = StringUtils.countOccurrences(trimmedSource, ",");
	        int spaceCount = StringUtils.countOccurrences(trimmedSource, " ");

	        // SPACE TEST:
	        // if the string contains more than two spaces, cut words off
	        // of the end until only two spaces are left
	        if (spaceCount > 2) {
	            while (StringUtils.countOccurrences(trimmedSource, " ") > 2) {
	                trimmedSource = trimmedSource.substring(0, trimmedSource.lastIndexOf(" ")).trim();
	            }
	            spaceCount = 2;
	            separatorCount = StringUtils.countOccurrences(trimmedSource, ",");
	        }

	        // drop a trailing separator
	        if (trimmedSource.endsWith(",")) {
	            trimmedSource = trimmedSource.substring(0, trimmedSource.length() - 1);
	            separatorCount = StringUtils.countOccurrences(trimmedSource, ",");
	        }
	        /*----<parse based on date format style>----------------*/
	        try {
	            if ((separatorCount == 1) && (spaceCount == 2)) {
	                Date d = strictFormat(DateFormat.MEDIUM).parse(trimmedSource);
	                return validateDate(d);
	            }
	            if ((separatorCount == 1) && (spaceCount == 1))
	                return validateDate(oneSpaceParser.parse(trimmedSource));
	        } catch (Exception e) {
	        }
	        // detect the separator count from the other separators
	        int separatorGuess = StringUtils.countOccurrences(trimmedSource, "/");
	        if (separatorGuess == 0)
	            separatorGuess = StringUtils.countOccurrences(trimmedSource, "-");

	        // if still a mystery, assume same as white-space
	        if (separatorGuess == 0)
	            separatorGuess = spaceCount;

	        Date d = null;
	        try {
	            d = validateDate(primaryParser.parse(trimmedSource));
	            return d;
	        } catch (Exception e) {
	            try {
	                d = validateDate(secondaryParser.parse(trimmedSource));
	                return d;
	            } catch (Exception e4) {
	                // go on to try some other formats
	            }
	        }
	        if (!reversedOrder) {
	            try {
	                d = validateDate(naturalOrderParser.parse(trimmedSource));
	                return d;
	            } catch (Exception e) {
	                try {
	                    d = validateDate(naturalOrderAltParser.parse(trimmedSource));
	                    return d;
	                } catch (Exception e3) {
	                }
	            }
	        }
	        try {
	            d = validateDate(tertiaryParser.parse(trimmedSource));
	            return d;
	        } catch (Exception e1) {
	        }
	        if (separatorGuess == 1) {
	            try {
	                d = validateDate(singleSeparatorParser.parse(trimmedSource));
	                return d;
	            } catch (Exception e17) {
	            }
	            try {
	                d = validateDate(singleSeparatorAltParser.parse(trimmedSource));
	                return d;
	            } catch (Exception e18) {
	            }
	            try {
	                d = validateDate(singleSeparatorLastParser.parse(trimmedSource));
	                return d;
	            } catch (Exception e14) {
	            }
	        }
	        try {
	            d = validateDate(preLocaleParser.parse(trimmedSource));
	            return d;
	        } catch (Exception e5) {
	        }
	        try {
	            d = validateDate(strictFormat(DateFormat.SHORT).parse(trimmedSource));
	            return d;
	        } catch (Exception e2) {
	            try {
	                d = validateDate(strictFormat(DateFormat.MEDIUM).parse(trimmedSource));
	                return d;
	            } catch (Exception e12) {
	                try {
	                    d = validateDate(strictFormat(DateFormat.LONG).parse(trimmedSource));
	                    return d;
	                } catch (Exception e7) {
	                    try {
	                        d = validateDate(strictFormat(DateFormat.FULL).parse(trimmedSource));
	                        return d;
	                    } catch (Exception e8) {
	                    }
	                    try {
	                        d = validateDate(postLocaleParser.parse(trimmedSource));
	                        return d;
	                    } catch (Exception e11) {
	                    }
	                    try {
	                        d = validateDate(postLocaleAltParser.parse(trimmedSource));
	                        return d;
	                    } catch (Exception e6) {
	                    }
	                    try {
	                        d = validateDate(postLocaleLastParser.parse(trimmedSource));
	                        return d;
	                    } catch (Exception e9) {
	                    }
	                    if (reversedOrder) {
	                        try {
	                            d = validateDate(reversedOrderParser.parse(trimmedSource));
	                            return d;
	                        } catch (Exception e15) {
	                        }
	                        try {
	                            d = validateDate(reversedOrderAltParser.parse(trimmedSource));
	                            return d;
	                        } catch (Exception e13) {
	                        }
	                    }

	                    // see if it's just a year
	                    try {
	                        int year = Integer.parseInt(trimmedSource);

	                        // only deal with sensible years
	                        if (year < 31 || year > 3000)
	                            throw new Exception(strings[35]);

	                        d = yearParser.parse(trimmedSource);
	                        return validateDate(d);
	                    } catch (Exception e10) {
	                        try {
	                            if (trimmedSource.startsWith("c"))
	                                trimmedSource = trimmedSource.substring(1).trim();
	                            int year = Integer.parseInt(trimmedSource);

	                            // only deal with sensible years
	                            if (year < 31 || year > 3000)
	                                throw new Exception(strings[12] + originalSource);

	                            d = yearParser.parse(trimmedSource);
	                            Exception ye = new Exception(strings[25] + originalSource + strings[21] + year);
	                            LogConfig.uiLogger.debug(strings[30], ye);
	                            return validateDate(d);
	                        } catch (Exception e20) {
	                            LogConfig.uiLogger.debug(strings[1] + originalSource, e20);
	                        }
	                    }
	                    // the medium date the program shows, whose words the space test cut (pt_BR's "12 de dez. de 2001")
	                    try {
	                        return validateDate(strictFormat(DateFormat.DEFAULT).parse(originalSource.trim()));
	                    } catch (Exception e21) {
	                    }
	                    return null;
	                }
	            }
	        }
	    }

	/**
	 * accept only dates whose year lies between 1600 and five years from now
	 */
	protected static Date validateDate(Date date) throws Exception {
		if (date == null)
			return null;
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.add(GregorianCalendar.YEAR, 5);
		int maxYear = calendar.get(GregorianCalendar.YEAR);
		calendar.setTime(date);
		int year = calendar.get(GregorianCalendar.YEAR);
		if (year >= 1600 && year <= maxYear)
			return date;
		Exception e = new Exception(strings[22] + date);
		LogConfig.uiLogger.debug(strings[19], e);
		throw e;
	}

	public static String[] copyPrefix(String[] strings, int index) {
		String[] s = new String[index];
		for (int i = 0; i < index; i++) {
			if (i + 1 > strings.length)
				break;
			s[i] = strings[i];
		}
		return s;
	}
	protected static String[][] replacements = new String[][] {{"à","a"},{"á","a"},{"â","a"},
			{"ã","a"},{"ä","a"},{"å","a"},{"ç","c"},
			{"è","e"},{"é","e"},{"ê","e"},{"ë","e"},
			{"ì","i"},{"í","i"},{"î","i"},{"ï","i"},
			{"ñ","n"},{"ò","o"},{"ó","o"},{"ô","o"},
			{"õ","o"},{"ö","o"},{"ø","o"},{"ù","u"},
			{"ú","u"},{"û","u"},{"ü","u"},{"ý","y"},
			{"ÿ","y"},{"À","A"},{"Á","A"},{"Â","A"},
			{"Ã","A"},{"Ä","A"},{"Å","A"},{"Ç","C"},
			{"È","E"},{"É","E"},{"Ê","E"},{"Ë","E"},
			{"Ì","I"},{"Í","I"},{"Î","I"},{"Ï","I"},
			{"Ñ","N"},{"Ò","O"},{"Ó","O"},{"Ô","O"},
			{"Õ","O"},{"Ö","O"},{"Ø","O"},{"Ù","U"},
			{"Ú","U"},{"Û","U"},{"Ü","U"},{"Ý","Y"},
			{"æ","ae"},{"Æ","AE"},{"ß","ss"},{"œ","oe"},
			{"Œ","OE"},{"Ÿ","Y"},{"ł","l"},{"Ł","L"},
			{"đ","d"},{"Đ","D"},{"ħ","h"},{"Ħ","H"},
			{"ŧ","t"},{"Ŧ","T"},{"ı","i"}};
	private static final String[] strings;

	// the string table is stored XOR-encoded in two packed blocks of
	// length-prefixed chunks, each block with its own key
	static {
		String[] table = new String[43];
		int count = 0;
		String packed = "\u0016JK\u001elw`BWV\u0019:]S\u0005-_\r\u001b\\\u0012\u0017 H^\n\u0013F\u000f$\u001aI\u000eGWG\u0007\u0016JK\u001elw`\u0003\u001b[W\u0008O\u001bQ\u000e3YLF\u0002\u000cR\u0008\"~\u007fG8CT\u0016\n\u000bW\u001d*\u000c\u0015T\u0016JK\u0004_\u001d\u0002W\u0008\"~\u007fJ8CT\u0016\n\u000bW\u001c*\u000c\u0014T\u0016JK\u0011?R@\u0014(TJOGZ\u0002a^L\u001bV\u0012\u0015!\\FG \u001a^\n]A\u000e#VHOJW\u00063\u0000\r\u0003\u0001\u001cS\u0002\u000e\u0013\u0004\u001b[WG\u0007\"~\u001d\u001e8CT";
		int packedLength = "\u0016JK\u001elw`BWV\u0019:]S\u0005-_\r\u001b\\\u0012\u0017 H^\n\u0013F\u000f$\u001aI\u000eGWG\u0007\u0016JK\u001elw`\u0003\u001b[W\u0008O\u001bQ\u000e3YLF\u0002\u000cR\u0008\"~\u007fG8CT\u0016\n\u000bW\u001d*\u000c\u0015T\u0016JK\u0004_\u001d\u0002W\u0008\"~\u007fJ8CT\u0016\n\u000bW\u001c*\u000c\u0014T\u0016JK\u0011?R@\u0014(TJOGZ\u0002a^L\u001bV\u0012\u0015!\\FG \u001a^\n]A\u000e#VHOJW\u00063\u0000\r\u0003\u0001\u001cS\u0002\u000e\u0013\u0004\u001b[WG\u0007\"~\u001d\u001e8CT".length();
		char chunkLength = '\n';
		int key = 5;
		boolean lastBlock = false;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 106;
					break;
				case 1:
					mask = 54;
					break;
				case 2:
					mask = 55;
					break;
				case 3:
					mask = 98;
					break;
				case 4:
					mask = 68;
					break;
				case 5:
					mask = 63;
					break;
				default:
					mask = 40;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			table[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastBlock)
				break;
			packed = "o32g\no32g\u0017\u000e\u00199./\rR+?{\u001811|/(j]'\u0006>$$p]j\r6+8>L+163.\u007fJc\u0013R+?{\u0018,!bj$x\u001815x-.$\u0018\rc$ pW4:6/9lW1\nrj\u0006Suc-o32\u0005B%$u\u0018\u0001;\u0001)\t[\u0007\u0006S\u0018:-o3\u000brj\u0006Su\u000eto32g\u0013R+?{\u0018*'6+kg]\"&6%%rA\u0004u+e>\u00086b(wJ 5?\no32g\u0016\u000e\u00198./\u0001\u001c\u0013X%?>Yc's$8wZ/163.\u007fJ\u00050+&n\u0003\n[\u0007ez\\m-o32\u00018\n[\u0007fz\\n-o32\u0003w$k\u00046+%z\n[\u0007\u0006>\\o-o32";
			packedLength = "o32g\no32g\u0017\u000e\u00199./\rR+?{\u001811|/(j]'\u0006>$$p]j\r6+8>L+163.\u007fJc\u0013R+?{\u0018,!bj$x\u001815x-.$\u0018\rc$ pW4:6/9lW1\nrj\u0006Suc-o32\u0005B%$u\u0018\u0001;\u0001)\t[\u0007\u0006S\u0018:-o3\u000brj\u0006Su\u000eto32g\u0013R+?{\u0018*'6+kg]\"&6%%rA\u0004u+e>\u00086b(wJ 5?\no32g\u0016\u000e\u00198./\u0001\u001c\u0013X%?>Yc's$8wZ/163.\u007fJ\u00050+&n\u0003\n[\u0007ez\\m-o32\u00018\n[\u0007fz\\n-o32\u0003w$k\u00046+%z\n[\u0007\u0006>\\o-o32".length();
			chunkLength = '\u0004';
			position = -1;
			key = 124;
			lastBlock = true;
		}
		strings = table;
	}

	private static StrictDateFormat primaryParser = new StrictDateFormat(strings[0]);
	private static StrictDateFormat singleSeparatorParser = new StrictDateFormat(strings[16]);
	private static StrictDateFormat oneSpaceParser = new StrictDateFormat(strings[42]);
	private static StrictDateFormat singleSeparatorAltParser = new StrictDateFormat(strings[9]);
	private static StrictDateFormat singleSeparatorLastParser = new StrictDateFormat(strings[2]);
	private static StrictDateFormat yearParser = new StrictDateFormat(strings[17]);
	private static StrictDateFormat secondaryParser = new StrictDateFormat(strings[33]);
	private static StrictDateFormat naturalOrderParser = new StrictDateFormat(strings[39]);
	private static StrictDateFormat naturalOrderAltParser = new StrictDateFormat(strings[37]);
	private static StrictDateFormat tertiaryParser = new StrictDateFormat(strings[18]);
	private static StrictDateFormat preLocaleParser = new StrictDateFormat(strings[28]);
	private static StrictDateFormat postLocaleParser = new StrictDateFormat(strings[6]);
	private static StrictDateFormat postLocaleAltParser = new StrictDateFormat(strings[29]);
	private static StrictDateFormat postLocaleLastParser = new StrictDateFormat(strings[24]);
	private static StrictDateFormat reversedOrderParser = new StrictDateFormat(strings[7]);
	private static StrictDateFormat reversedOrderAltParser = new StrictDateFormat(strings[10]);
}
