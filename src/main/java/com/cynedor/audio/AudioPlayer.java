package com.cynedor.audio;

import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AudioPlayer implements Runnable
{

    public AudioPlayer()
    {
        initSettings();
    }

    private void initSettings()
    {
        settings = Settings2.getInstance();
    }

    public void play(String filename)
    {
        stop();
        load(filename);
        startThread();
    }

    public void load(String wavFileName)
    {
        String filename = getPath();
        String audioFileName = settings.getFileName(wavFileName, wavFileName);
        
        audioFile = new File(audioFileName);
        
        try
        {
            if (audioStream != null)
                audioStream.close();
        }
        catch(IOException e) { }
        if ((audioStream = openStream(audioFile)) == null)
            logError(strings[1]);
        
        if(filename == null)
            Settings2.setFlags(new int[4]);
    }

    public void startThread()
    {
        playThread = new Thread(this);
        
        playThread.setName(strings[3]);
        playThread.start();
        
        if(Settings2.getFlags() != null)
            setPath(strings[7]);

    }

    public void stop()
    {
        if (playThread != null)
        {
            running = false; 
            try
            {
                Thread.sleep(1000L);
            }

            catch(InterruptedException e) { }
        }
        playThread = null;
    }

    private void logError(String message)
    {
        if (message != null)
            LogConfig.appLogger.debug(message);
        if (playThread != null)
            playThread = null;
    }

    public void run()
    {
        String path = getPath();
        if (audioStream == null)
        {
            logError(null); 
            return;
        }
        running = true;
        AudioFormat audioFormat = audioStream.getFormat();
        javax.sound.sampled.DataLine.Info info = new javax.sound.sampled.DataLine.Info(javax.sound.sampled.SourceDataLine.class, audioFormat);
        
        if(!AudioSystem.isLineSupported(info))
        {
            logError((new StringBuilder()).append(strings[6]).append(info).append(strings[2]).toString());
            return;
        }

        SourceDataLine line = null;
        try
        {
            line = (SourceDataLine)AudioSystem.getLine(info);
            line.open(audioFormat, 16384);
        }

        catch(LineUnavailableException ex)
        {
            logError(strings[4] + ex);
            return;
        }

        int bytesPerFrame = audioFormat.getFrameSize();
        
        int numFramesToBuffer = line.getBufferSize() / 8;
        byte audioData[] = new byte[numFramesToBuffer * bytesPerFrame];
        int numBytesToWrite = 0;
        
        line.start();
        do
        {
            if(playThread == null)
                break;
            if(!running)
            {
                line.flush();
                line.stop();
                line.close();
                return;
            }
            try
            {
                numBytesToWrite = audioStream.read(audioData);
                if(numBytesToWrite == -1 && path != null)
                    break;
                for(int numBytesWritten = 0; numBytesToWrite > 0;)
                {
                    numBytesWritten = line.write(audioData, 0, numBytesToWrite);
                    numBytesToWrite -= numBytesWritten;
                    if(path == null)
                        break;
                }
                continue;

            }
            catch (Exception ex) {
                logError(strings[5] + ex);
            }
            break;
        } while (true);
            
        if(playThread != null)
            line.drain();
        if(playThread != null)
        {
            line.stop();
            line.close();
        }
        running = false;
        logError(null);
    }

    public AudioInputStream openStream(File audioFile)
    {
        if(audioFile == null)
            return null;
        if(!audioFile.isFile())
            return openResource(audioFile.getPath());
        
        try
        {
            this.audioFile = audioFile;
            AudioInputStream player = AudioSystem.getAudioInputStream(audioFile);
            return player;
        }

        catch(Exception e)
        {
            logError(strings[0] + e);
        }
        
        return null;
    }

    /**
     * Opens a sound the program ships, where no file of that name is on disk.
     *
     * @param name the sound's path below the resources, such as sounds/added.wav
     * @return the sound, or null where the program ships none of that name
     */
    public AudioInputStream openResource(String name)
    {
        URL url = AudioPlayer.class.getResource("/" + name.replace(File.separatorChar, '/'));
        if(url == null)
            return null;
        try
        {
            return AudioSystem.getAudioInputStream(url);
        }
        catch(Exception e)
        {
            logError(strings[0] + e);
        }
        return null;
    }

    public static void setPath(String path)
    {
        AudioPlayer.path = path;
    }

    public static String getPath()
    {
        return path;
    }

    // Decodes length-prefixed segments of an XOR-masked string table into target, returns the new count.
    private static int decode(String target[], int count, String packed, char firstLength, int key)
    {
        int segmentLength = firstLength;
        int pos = -1;
        while(true)
        {
            pos++;
            char chars[] = packed.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch(index % 7)
                {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 55;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 62;
                    break;
                case 4:
                    mask = 7;
                    break;
                case 5:
                    mask = 7;
                    break;
                default:
                    mask = 118;
                    break;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while(index < chars.length);
            target[count++] = new String(chars).intern();
            if((pos += segmentLength) >= packed.length())
                return count;
            segmentLength = packed.charAt(pos);
        }
    }

    protected static Settings2 settings;
    protected Thread playThread;
    protected AudioInputStream audioStream;
    protected File audioFile;
    protected final int BUFFER_SIZE = 16384;
    protected boolean running = false;

    private static String path = "";
    private static final String strings[];

    static
    {
        String decoded[] = new String[8];
        int count = decode(decoded, 0, ",e\u0003m^\u001a-\u0016f\u0013#Y[%\u0011e\u0002#X_k\ro\u0017g\u001a\u00101eVpUO%\u001b*\u0002l\u001aJ'\u001es\u0011_c\u0005#TU?_y\u0003sJU9\u000bo\u0012", '\u001a', 61);
        decode(decoded, count, "a(N \u0013Wv^&B,\u0016\u0014m\u0018a(N \u0013Wj[)^n\u0002\u0019gD&R\"\u0016\u0015jW}\u001b\u0012a(N \u0013Wh]3\u001b>\u001b\u0016\u007fW#\u0001n\u000ba(N \u0013Wj[)^n\u0006B+Z7\u0012\u0013", '\u000e', 112);
        strings = decoded;
    }
}
