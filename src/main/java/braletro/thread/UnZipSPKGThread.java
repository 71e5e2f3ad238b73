/*
 * Runs a single unpack job on the ThreadManager pool. start stores the stream and queues the one
 * shared Runnable, which parses entries, writes each to a file under the output directory and
 * reports through UnZipCallBack. Progress counts entries, not bytes, and stays one below the total
 * until the final onProcess(1, 1) just before onSuccess. interrupt can only drop a run that is
 * still queued.
 */
package braletro.thread;

import braletro.logTool.FBDebug;
import braletro.manager.ThreadManager;
import braletro.utility.CppReadStream;
import braletro.utility.FileUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Unpacks the stream on the ThreadManager pool. The layout is: the bytes of "braletro", an int
 * count, count ints, then per entry a short name length, the name bytes, an int data length and
 * the data.
 */
public class UnZipSPKGThread {

    private String outPathString;
    private InputStream inputStream;
    private int alreadySize = 0;
    private int maxSize = 0;
    private UnZipCallBack callBack;

    private Runnable fbRunnable = new Runnable() {
        @Override
        public void run() {
            // The run keeps the stream it was started with and closes it on every path.
            try (InputStream stream = inputStream) {
                // The 8-byte header is read and skipped. Its content is not compared.
                int headerLen = "braletro".getBytes(StandardCharsets.UTF_8).length;
                CppReadStream reader = new CppReadStream(new BufferedInputStream(stream));
                byte[] headerBt = new byte[headerLen];
                reader.read(headerBt, 0, headerLen);
                int count = reader.readInt();
                int[] fileSizes = new int[count];
                for (int i = 0; i < count; i++) {
                    fileSizes[i] = reader.readInt();
                }
                // The progress total is the entry count, so each written file advances progress by
                // one.
                maxSize = count;
                alreadySize = 0;
                for (int i = 0; i < count; i++) {
                    short nameLen = reader.readShort();
                    byte[] nameBt = new byte[nameLen];
                    reader.read(nameBt, 0, nameLen);
                    // With no charset given, the name bytes are decoded with the platform default
                    // charset.
                    String nameStr = new String(nameBt);

                    int dataLen = reader.readInt();
                    // Each entry's data is held fully in memory before it is written.
                    byte[] dataBt = new byte[dataLen];
                    reader.read(dataBt, 0, dataLen);

                    // The name is resolved under outPathString and may hold subdirectories; their
                    // parent folders are created just below.
                    File outFile = combine(outPathString, nameStr);
                    if (outFile.exists()) {
                        // Whatever already sits at the target path is removed through FileUtility
                        // before the new data is written.
                        FileUtility.recursionDeleteRes(outFile);
                    }
                    outFile.getParentFile().mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(outFile)) {
                        fos.write(dataBt, 0, dataLen);
                        fos.flush();
                    }
                    // Example with 3 entries: progress goes to 1/3, then 2/3, then 3 is capped
                    // back to 2/3; only 1/1 follows at success.
                    calculateProgress(1);
                    // If the pool thread is interrupted, sleep throws InterruptedException, which
                    // ends the run through onFailure.
                    Thread.sleep(1);
                }
                if (stream != null) {
                    stream.close();
                }
                callBack.onProcess(1, 1);
                callBack.onSuccess();
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
                FBDebug.logE("UnZipThread IOException ", e);
                // On an IO or interrupt error the callback gets onFailure, and neither the final
                // onProcess nor onSuccess is called.
                callBack.onFailure(e);
            }
        }
    };

    public UnZipSPKGThread(String outPath, UnZipCallBack callBack) {
        outPathString = outPath;
        this.callBack = callBack;
    }

    private void calculateProgress(int size) {
        // With zero entries nothing is reported here.
        if (maxSize == 0)
            return;
        alreadySize += size;
        // The cap keeps the reported value below the total until the run ends.
        if (alreadySize >= maxSize) {
            alreadySize = maxSize - 1;
        }
        if (callBack != null) {
            callBack.onProcess(alreadySize, maxSize);
        }
    }

    private File combine(String dirPath, String name) {
        File dir = new File(dirPath);
        return new File(dir, name);
    }

    public void interrupt() {
        if (fbRunnable != null) {
            // Only removes a queued run; a run already reading the stream goes on.
            ThreadManager.getInstance().interrupt(fbRunnable);
        }
    }

    public void start(InputStream stream) {
        inputStream = stream;
        // A null stream is reported at once on the caller's thread, and nothing is queued.
        if (inputStream == null) {
            callBack.onFailure(new IOException());
            return;
        }
        ThreadManager.getInstance().start(fbRunnable);
    }

    public interface UnZipCallBack {
        void onSuccess();

        void onProcess(int cur, int max);

        void onFailure(Exception e);
    }
}
