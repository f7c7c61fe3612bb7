/*
 * Drives DownloadManager and DownloadTask against FileServer, a loopback HTTP server that stalls
 * its first answer partway. Each test writes the task's row itself with keep, hands the task to
 * the manager, starts it and then polls the row through keptTask until a length or state is
 * reached. The first test cuts the transfer, reports the network lost by broadcast, checks the row
 * is paused with a partial temp file, then restores the network and checks the finished file. The
 * second calls AppHost.newProcess to restart and checks that the reloaded task resumes with a
 * Range request. setUp and tearDown both call newProcess, so manager state does not pass from one
 * test to the next.
 */
package com.rendatro.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The download manager, driven as a caller would drive it: a task is kept in download_task_table,
 * handed to DownloadManager and started; it downloads a file served on loopback into the folder
 * BootApp set, pauses when the network goes and resumes when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    /**
     * 200000 bytes; both cut points, 80000 and 70000, fall inside it.
     */
    private static final int SIZE = 200000;

    private Application app;
    private FileServer server;
    private byte[] content;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.newProcess();
        content = new byte[SIZE];
        // The fixed seed gives the same bytes on every run, so a failure repeats.
        new Random(20).nextBytes(content);
        // The phone's external storage has room for the file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    @After
    public void tearDown() throws Exception {
        // Each test sets server; closing it also frees the server thread if it still waits in
        // cut.await.
        server.close();
        AppHost.newProcess();
    }

    @Test
    public void aTaskPausesWhenTheNetworkGoesAndFinishesWhenItComesBack() throws Exception {
        server = new FileServer(content, 80000);
        DownloadManager manager = DownloadManager.getInstance(app);
        final DownloadTask task = newTask("guide", server.url("/guide.apk"));
        keep(task);
        ArrayList<DownloadTask> added = new ArrayList<DownloadTask>();
        added.add(task);
        manager.addTasks(added);
        // awaitKeptLength then waits until the row records all 80000 bytes served before the
        // stall.
        task.start();

        awaitKeptLength("guide", 80000);
        // The line goes, and the phone says the network is gone.
        server.cut();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network, the broadcast tells the manager the network is gone; idling the
        // main looper lets the receiver run before the row is read.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        DownloadTask kept = keptTask("guide");
        assertEquals(DownloadTask.STATE_PAUSE, kept.getState());
        // fileLength 200000 comes from the first answer's Content-Length, while only 80000 bytes
        // reached the temp file and no final file exists yet.
        assertEquals(80000, kept.getInfo().downloadedLength);
        assertEquals(SIZE, kept.getInfo().fileLength);
        assertEquals(80000, new File(task.getInfo().tmpSavePath).length());
        assertFalse(new File(task.getInfo().savePath).exists());

        // The network comes back.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With a connected Wi-Fi network the same broadcast makes the task resume; its second
        // request asks for bytes=80000-.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitState("guide", DownloadTask.STATE_DOWNLOADED);

        assertTrue(DownloadManager.downloadDir.endsWith("/studentapp/student_download/"));
        assertArrayEquals(content, Files.readAllBytes(new File(DownloadManager.downloadDir + "guide.apk").toPath()));
        // Once finished, the temp file is gone, the row holds the full length and the task is no
        // longer in DownloadManager.tasks.
        assertFalse(new File(task.getInfo().tmpSavePath).exists());
        assertEquals(SIZE, keptTask("guide").getInfo().downloadedLength);
        assertFalse(DownloadManager.tasks.contains(task));
    }

    /** A task left half done is picked up from its row after a restart and asks only for the bytes it lacks. */
    @Test
    public void aRestartedTaskResumesFromTheKeptOffset() throws Exception {
        server = new FileServer(content, 70000);
        DownloadManager manager = DownloadManager.getInstance(app);
        DownloadTask task = newTask("map", server.url("/map.apk"));
        keep(task);
        ArrayList<DownloadTask> added = new ArrayList<DownloadTask>();
        added.add(task);
        manager.addTasks(added);
        task.start();
        awaitKeptLength("map", 70000);
        server.cut();
        // Gives the task time to meet the reset before the restart.
        AppHost.idleFor(200);

        // The app closes and starts again: the manager loads the unfinished task from its table.
        AppHost.newProcess();
        // After newProcess the manager's getInstance loads the unfinished row, and exactly one
        // task comes back with its kept offset.
        DownloadManager.getInstance(app);
        assertEquals(1, DownloadManager.tasks.size());
        DownloadTask loaded = DownloadManager.tasks.get(0);
        assertEquals("map", loaded.getTaskId());
        assertEquals(70000, loaded.getInfo().downloadedLength);
        // The package name comes back from the row keep wrote, which shows the loaded task was
        // read from the table.
        assertEquals("org.example.map", loaded.getInfo().packageName);
        loaded.start();
        awaitState("map", DownloadTask.STATE_DOWNLOADED);

        // The first request already carries a Range header, bytes=0-, which the server answers
        // with 200; the restarted one asks from 70000 and gets 206.
        assertEquals("bytes=0-", server.ranges.get(0));
        assertEquals("bytes=70000-", server.ranges.get(1));
        // Nothing was sent twice.
        assertEquals(SIZE, server.sent.get());
        assertArrayEquals(content, Files.readAllBytes(new File(DownloadManager.downloadDir + "map.apk").toPath()));
    }

    /**
     * The id names every path: id "map" gives savePath downloadDir + "map.apk" and tmpSavePath
     * downloadDir + "map.apk.tmp"; the state starts at STATE_INIT.
     */
    private DownloadTask newTask(String id, String url) {
        DownloadTask task = new DownloadTask();
        task.taskId = id;
        task.state = DownloadTask.STATE_INIT;
        task.info = new DownloadInfo();
        task.info.fileName = id + ".apk";
        task.info.packageName = "org.example." + id;
        task.info.downloadUrl = url;
        task.info.savePath = DownloadManager.downloadDir + id + ".apk";
        task.info.tmpSavePath = DownloadManager.downloadDir + id + ".apk.tmp";
        task.info.createTime = System.currentTimeMillis();
        return task;
    }

    /** The caller's row for a new task in download_task_table. */
    private void keep(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put(DownloadDatabase.taskIdColumn, task.taskId);
        values.put(DownloadDatabase.taskStateColumn, task.state);
        values.put(DownloadDatabase.taskVisibleColumn, task.visible);
        values.put(DownloadDatabase.fileNameColumn, task.info.fileName);
        values.put(DownloadDatabase.packageNameColumn, task.info.packageName);
        values.put(DownloadDatabase.fileUrlColumn, task.info.downloadUrl);
        // Both lengths start at 0; the task fills them in while it downloads.
        values.put(DownloadDatabase.fileLengthColumn, 0);
        values.put(DownloadDatabase.downloadedLengthColumn, 0);
        values.put(DownloadDatabase.savePathColumn, task.info.savePath);
        values.put(DownloadDatabase.tmpSavePathColumn, task.info.tmpSavePath);
        values.put(DownloadDatabase.createTimeColumn, task.info.createTime);
        SQLiteDatabase db = DownloadDatabase.getInstance(app).getWritableDatabase();
        db.insert("download_task_table", null, values);
        db.close();
    }

    /** The task as its row in download_task_table holds it; null also when the row changed state while read. */
    private DownloadTask keptTask(String id) {
        // Queries each state in turn, so a row whose state changes between two queries can be
        // missed; the waits below treat null as not yet and poll again.
        int[] states = {DownloadTask.STATE_INIT, DownloadTask.STATE_DOWNLOADING, DownloadTask.STATE_DOWNLOADED, DownloadTask.STATE_PAUSE};
        for (int state : states) {
            for (DownloadTask task : DownloadDatabase.getInstance(app).queryTasksByState(state)) {
                if (task.getTaskId().equals(id)) {
                    return task;
                }
            }
        }
        return null;
    }

    private void awaitKeptLength(final String id, final int length) {
        // Polls for up to ten seconds, with the app's queued work run between tries.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DownloadTask kept = keptTask(id);
                return kept != null && kept.getInfo().downloadedLength == length;
            }
        });
    }

    private void awaitState(final String id, final int state) {
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DownloadTask kept = keptTask(id);
                return kept != null && kept.getState() == state;
            }
        });
    }

    /**
     * Serves one file on loopback, honouring "Range: bytes=N-" with 206. The first answer stops
     * after cutAfter bytes until cut(), which resets the connection as a lost network does.
     */
    private static final class FileServer implements Runnable {
        final ServerSocket socket;
        final byte[] content;
        final int cutAfter;
        /**
         * The server thread adds to ranges and sent while the test thread reads them, hence the
         * synchronized list and the atomic counter.
         */
        final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
        final AtomicInteger sent = new AtomicInteger();
        final CountDownLatch cut = new CountDownLatch(1);

        FileServer(byte[] content, int cutAfter) throws IOException {
            this.content = content;
            this.cutAfter = cutAfter;
            // Port 0 picks a free port on loopback; url() reads it back.
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(this, "file-server");
            // A daemon thread does not keep the JVM alive if a test ends without close().
            thread.setDaemon(true);
            thread.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + socket.getLocalPort() + path;
        }

        void cut() {
            cut.countDown();
        }

        void close() throws IOException {
            cut.countDown();
            // Counting down first ends any stalled first answer; closing the socket then makes
            // accept throw, and the loop ends on isClosed().
            socket.close();
        }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try {
                    // Connections are served one after another, never at once.
                    Socket connection = socket.accept();
                    try {
                        serve(connection);
                    } finally {
                        connection.close();
                    }
                } catch (IOException e) {
                    // closed, or the client went away
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private void serve(Socket connection) throws IOException, InterruptedException {
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "ISO-8859-1"));
            String range = null;
            String line;
            // Reads header lines up to the blank line; the Range header is matched
            // case-insensitively and kept trimmed.
            while ((line = in.readLine()) != null && line.length() > 0) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring("range:".length()).trim();
                }
            }
            // A request without Range is recorded as null.
            ranges.add(range);
            // "bytes=70000-" gives from 70000; a missing header or bytes=0- gives 0.
            int from = range == null ? 0 : Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
            // For from 70000 the head is 206 with Content-Range bytes 70000-199999/200000 and
            // Content-Length 130000; for from 0 it is 200 with Content-Length 200000.
            String head = (from > 0 ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + (content.length - 1)
                    + "/" + content.length + "\r\n" : "HTTP/1.1 200 OK\r\n")
                    + "Content-Type: application/octet-stream\r\nContent-Length: " + (content.length - from)
                    + "\r\nConnection: close\r\n\r\n";
            OutputStream out = connection.getOutputStream();
            out.write(head.getBytes("ISO-8859-1"));
            // Only the first request is cut: its body stops at cutAfter although the head promised
            // the whole file, so the client keeps waiting for more.
            boolean cutting = ranges.size() == 1;
            int end = cutting ? cutAfter : content.length;
            out.write(content, from, end - from);
            out.flush();
            // Counts the bytes actually written, for the nothing-sent-twice check.
            sent.addAndGet(end - from);
            if (cutting) {
                // Waits up to 20 seconds for cut(); linger 0 then makes the close in run() reset
                // the connection instead of ending it normally.
                cut.await(20, TimeUnit.SECONDS);
                connection.setSoLinger(true, 0);
            }
        }
    }
}
