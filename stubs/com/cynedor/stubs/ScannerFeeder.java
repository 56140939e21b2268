package com.cynedor.stubs;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN: a portable barcode scanner on a serial port, which can't be plugged in here. It plays
 * the scanner's side of the protocol util.SerialDownloadDialog speaks, on one end of a
 * pseudo-terminal pair made by socat; the program opens the other end as its serial port.
 * Commands are a letter and a carriage return: S (type 1) or P (type 2) is answered "PRT\r"; D
 * (type 1) or H (type 2) sends the codes held; R or X clears them; A, C, V, E and Q are answered
 * "OK\r". The codes are sent as a header (10 bytes for type 1, 14 for type 2), one record a code
 * (length byte, a record byte, the code, and for type 1 four trailing bytes) and a 0 byte.
 *
 * Try: socat pty,raw,echo=0,link=/tmp/ttyScanner0 pty,raw,echo=0,link=/tmp/ttyScanner1 &
 * java -cp target/classes com.cynedor.stubs.ScannerFeeder /tmp/ttyScanner1 9780140449136 077770001193
 * and start the program with -Dgnu.io.rxtx.SerialPorts=/tmp/ttyScanner0 (its port in the dialog).
 */
public class ScannerFeeder {

	public static void main(String[] args) throws IOException {
		List<String> codes = new ArrayList<>(Arrays.asList(args).subList(1, args.length));
		try (InputStream in = new FileInputStream(args[0]); OutputStream out = new FileOutputStream(args[0])) {
			for (int c; (c = in.read()) != -1;) {
				switch (c) {
				case 'S':
				case 'P':
					out.write("PRT\r".getBytes());
					break;
				case 'D':
					out.write(dump(codes, "CYNSCAN 1\n", 5, "0001"));
					break;
				case 'H':
					out.write(dump(codes, "CYNEDORSCAN 2\n", 1, ""));
					break;
				case 'R':
				case 'X':
					codes.clear();
					out.write("OK\r".getBytes());
					break;
				case 'A':
				case 'C':
				case 'V':
				case 'E':
				case 'Q':
					out.write("OK\r".getBytes());
					break;
				default:
					continue; // the carriage return after a command
				}
				out.flush();
				System.out.println("scanner: command " + (char) c + ", " + codes.size() + " codes held");
			}
		}
	}

	/** @return the codes as the scanner sends them */
	private static byte[] dump(List<String> codes, String header, int extra, String trailer) {
		StringBuilder data = new StringBuilder(header);
		for (String code : codes)
			data.append((char) (code.length() + extra)).append('\u0001').append(code).append(trailer);
		data.append('\u0000');
		return data.toString().getBytes();
	}
}
