/*
 * Runs a local HTTP proxy for creatives. start binds a server socket on a free port of the host
 * named by a string resource, points a proxy selector at that host and port, and hands acceptLoop
 * to an IO executor. Each accepted connection gets its own SocketRequestHandler on a socket
 * executor. All handlers share the HTTP client, the cache context, the reporter and the
 * last-access map.
 */
package com.huawei.hms.ads.vast.player;

import android.content.Context;

import com.huawei.hms.ads.vast.application.AnalyticReporter;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

public class CreativeHttpServer {
   /**
    * Shared by every handler built in acceptLoop, and their tasks may run at the same time, so the
    * map is concurrent.
    */
   public final Map<String, Long> lastAccessTimes = new ConcurrentHashMap<>();
   public final PlaybackContext cacheManager;
   public final HttpClient httpClient;
   public final AnalyticReporter analyticReporter;
   public int port;
   /**
    * Set only after the accept loop has been submitted, so a start that throws earlier leaves this
    * false and can be tried again.
    */
   public boolean started;
   public ServerSocket serverSocket;

   public CreativeHttpServer(PlaybackContext cacheManager, HttpClient httpClient, AnalyticReporter analyticReporter) {
      this.cacheManager = cacheManager;
      this.httpClient = httpClient;
      this.analyticReporter = analyticReporter;
   }

   @SneakyThrows
   public void start(Context context) {
      if (!this.started) {
         // Binds the local proxy server on a free port of the local host
         String localhost = context.getString(R.string.player_local_host);
         InetAddress address = InetAddress.getByName(localhost);
         // Port 0 lets the OS pick a free port, and 8 is the backlog of pending connections.
         this.serverSocket = new ServerSocket(0, 8, address);
         this.port = this.serverSocket.getLocalPort();
         // This runs after binding because the real port is known only from getLocalPort.
         HostProxySelector.install(localhost, this.port);
         AsyncExec.submitIO(this::acceptLoop);
         this.started = true;
      }

   }

   /**
    * The interrupt flag is checked only between accepts. An IOException from accept ends the loop
    * and is only logged.
    */
   public final void acceptLoop() {
      try {
         while(!Thread.currentThread().isInterrupted()) {
            HiAdLog.i("d", "register socket listener running...");
            Socket socket = this.serverSocket.accept();
            HiAdLog.d("d", "accept a new socket " + socket);
            AsyncExec.submitSocket(() -> {
               try {
                  HttpRequestParser request = HttpRequestParser.parse(socket.getInputStream());
                  SocketRequestHandler handler = new SocketRequestHandler(request, this.httpClient, this.cacheManager, this.analyticReporter, new ResponseWriter(), this.lastAccessTimes);
                  handler.handle(socket);
               } catch (IOException e) {
                  // A failure on one connection is logged and does not stop the accept loop.
                  HiAdLog.e("d", "process socket failed");
               }

            });
         }
      } catch (IOException e) {
         HiAdLog.e("d", "register socket listener error! exception: " + e.getClass().getSimpleName());
      }

   }
}
