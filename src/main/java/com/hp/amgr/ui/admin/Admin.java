/*
 * An interactive command-line admin client. It handles a -v/-version flag, connects to AdVseApi
 * and AmAdminApi through their service locators, and prints the server version. It then reads
 * commands from standard input and sends each one to AmAdminApi. An error in a single command is
 * printed and the loop continues, while a setup failure exits with status 1 and end of input ends
 * the session.
 */
package com.hp.amgr.ui.admin;

import com.hp.amgr.Constants;
import com.hp.amgr.core.api.AdVseApi;
import com.hp.amgr.core.api.AdVseApiServiceLocator;
import com.hp.amgr.core.api.AmAdminApi;
import com.hp.amgr.core.api.AmAdminApiServiceLocator;
import com.hp.amgr.util.FixSim;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Date;
import java.util.StringTokenizer;

public class Admin extends FixSim{

  /**
   * Lists the commands that run's loop accepts, printed to standard error.
   */
  protected void usage() {
      PrintStream pw = System.err;
      pw.println("Usage:");
      pw.println("addHost HOST");
      pw.println("dump");
      pw.println("dumpRules");
      pw.println("getLogLevel");
      pw.println("log (SEVERE|WARNING|INFO|CONFIG|FINE|FINER|FINEST)");
      pw.println("stat");
      pw.println("stopServer");
      pw.println("usage");
      pw.println("version");
      pw.println("quit");
      pw.println("");
  }

  protected void run (String args[]) { 
      // Only the first argument is ever examined, because both branches exit: the version flags
      // exit 0 before any service connection, and anything else exits 1.
      for (int i = 0; i < args.length; ++i) {
          if (args[i].equals("-v") || args[i].equals("-version")) {
              System.out.println("version:   "+Constants.AMVERSION);
              // AMBUILDEPOC is in seconds; multiplying by 1000L converts to milliseconds in long
              // arithmetic, e.g. 1000000000 becomes 1000000000000.
              Date buildtime = new Date(Constants.AMBUILDEPOC * 1000L);
              System.out.println("buildtime: "+buildtime);
              System.out.println("buildmachine: "+Constants.AMBUILDMACHINE);
              System.exit(0);
      
          }
          else {
              System.err.println("error: unknown argument: "+args[i]);
              System.exit(1);
          }
      }

      try {
        InputStreamReader isr = new InputStreamReader(System.in);
        BufferedReader from_user = new BufferedReader(isr);

        AmAdminApiServiceLocator loc =
          new AmAdminApiServiceLocator();
        AmAdminApi svc = loc.getAmAdminApi();

        AdVseApiServiceLocator vse_loc =
          new AdVseApiServiceLocator();
        AdVseApi vse_svc = vse_loc.getAdVseApi();
        // This remote call is the first contact with the server, so a connection failure lands in
        // the outer catch and exits 1.
        System.out.println(vse_svc.getAdVersion());

        while (true) {

          try {
          System.out.println("");
          System.out.println("command:");
          String command = from_user.readLine();
          // readLine returns null at end of input, which ends the loop so that run returns
          // normally instead of exiting.
          if (command == null) {
            break;
          }

          // Commands match exactly and case-sensitively, so a command with extra spaces falls
          // through to "Unrecognized".
          if (command.compareTo("quit") == 0) { System.exit(0); }
          else if (command.compareTo("dump") == 0) { svc.dump(); }
          else if (command.compareTo("dumpRules") == 0) { svc.dumpRules(); }
          else if (command.compareTo("getLogLevel") == 0){
            System.out.println(svc.getLogLevel());
          }
          else if (command.compareTo("stat") == 0) { svc.stat(); }
          else if (command.compareTo("stopServer") == 0) { svc.stopServer(); }
          else if (command.compareTo("usage") == 0) { usage(); }
          else if (command.compareTo("version") == 0){
            System.out.println(svc.getVersion());
          }
          else if (command.startsWith("log ")) {
            // The first token is always "log", and the second is sent unvalidated as the level.
            // Further tokens are ignored, and "log " with nothing after it sends nothing.
            StringTokenizer tok = new StringTokenizer(command, " ");
            String field = tok.nextToken();
            if (tok.hasMoreTokens()) {
              field = tok.nextToken();
              svc.setLogLevel(field); 
            }
          }
          else if (command.startsWith("addHost ")) {
            // As with log, the token after "addHost" is the host name and any later tokens are
            // ignored.
            StringTokenizer tok = new StringTokenizer(command, " ");
            String field = tok.nextToken();
            if (tok.hasMoreTokens()) {
              field = tok.nextToken();
              svc.addHost(field); 
            }
          }
          else {
            System.out.println("Unrecognized admin command: " + command);
          }

          }
          catch (Exception e1) {
            System.err.println("error: caught "+e1);
            e1.printStackTrace(System.err);
          }
        }

      }
      catch (Exception t1) {
        System.err.println("error: caught "+t1);
        t1.printStackTrace(System.err);
        System.exit(1);
      }
    }

  public static void start( String args[] ) {
    Admin admin = new Admin();
    // Usage is printed on every start, before the arguments are examined.
    admin.usage();
    admin.run (args);
  }


  public static void main(String args[]) throws Exception { start(args); }  

}
