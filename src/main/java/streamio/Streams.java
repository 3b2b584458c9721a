/*
 * Static factories that turn files, input and output streams and sockets into DataSource and
 * DataSink objects through PlatformStreams, and wrap them in buffered forms through CoreStreams.
 * Each method returns its callee's result directly. The socket and file variants declare the
 * IOException or FileNotFoundException that the callee may throw.
 */
package streamio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class Streams {
   public static final DataSource source(File $this$source) {
      return PlatformStreams.source($this$source);
   }

   public static final DataSource source(InputStream $this$source) {
      return PlatformStreams.source($this$source);
   }

   public static final DataSource source(Socket $this$source) throws IOException {
      return PlatformStreams.source($this$source);
   }

   public static final DataSink sink(OutputStream $this$sink) {
      return PlatformStreams.sink($this$sink);
   }

   public static final DataSink sink(Socket $this$sink) throws IOException {
      return PlatformStreams.sink($this$sink);
   }

   /**
    * Answers by passing the same AssertionError to PlatformStreams.isAndroidGetsocknameError.
    */
   public static final boolean isAndroidGetsocknameError(AssertionError $this$isAndroidGetsocknameError) {
      return PlatformStreams.isAndroidGetsocknameError($this$isAndroidGetsocknameError);
   }

   /**
    * append, mask and marker are passed through unchanged.
    */
   public static DataSink sink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
      return PlatformStreams.sink$default(file, append, mask, marker);
   }

   /**
    * The append flag is passed on as given, with no default applied here.
    */
   public static final DataSink sink(File file, boolean append) throws FileNotFoundException {
      return PlatformStreams.sink(file, append);
   }

   public static final DataSink sink(File file) throws FileNotFoundException {
      return PlatformStreams.sink(file);
   }

   /**
    * The overload is chosen by static type: a DataSource gives a BufferedDataSource, and a
    * DataSink gives a BufferedDataSink.
    */
   public static final BufferedDataSource buffer(DataSource source) {
      return CoreStreams.buffer(source);
   }

   public static final BufferedDataSink buffer(DataSink sink) {
      return CoreStreams.buffer(sink);
   }

   /**
    * Takes no argument and returns whatever sink CoreStreams.createSink builds.
    */
   public static final DataSink createSink() {
      return CoreStreams.createSink();
   }
}
