package com.cynedor.frame;

class StatusRunnable implements Runnable {
	final StartupTask owner;
	StatusRunnable(StartupTask owner){
		super();
		this.owner = owner;
	}
	@Override
	public void run(){
		owner.owner.getSplash().setProgress(80,label);
	}
	private static final String label;

	static {
		label = decode("gz\u000eE:ucfo\u0001K;y>".toCharArray());
	}

	private static String decode(char[] chars) {
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 106;
					break;
				case 2:
					mask = 2;
					break;
				case 3:
					mask = 68;
					break;
				case 4:
					mask = 41;
					break;
				case 5:
					mask = 125;
					break;
				default:
					mask = 45;
					break;
			}
			chars[index] = (char) (chars[index] ^ (96 ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
