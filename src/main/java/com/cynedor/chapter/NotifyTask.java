package com.cynedor.chapter;

class NotifyTask implements Runnable {

   final StartupTask owner;

   private static final String message = decode("\u0004}W9^*r\u001bbZ6^l.\u0012nT*I1");

   NotifyTask(StartupTask owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      owner.app.getSplash().setProgress(80, message);
   }

   // message text is stored XOR-encoded
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 123;
               break;
            case 1:
               key = 1;
               break;
            case 2:
               key = 55;
               break;
            case 3:
               key = 84;
               break;
            case 4:
               key = 33;
               break;
            case 5:
               key = 78;
               break;
            default:
               key = 80;
               break;
         }
         chars[i] = (char) (chars[i] ^ (12 ^ key));
      }
      return new String(chars).intern();
   }
}
