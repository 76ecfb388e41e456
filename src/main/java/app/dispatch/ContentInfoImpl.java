/*
 * Packs many unrelated behaviours into one class: the constructor sets an integer kind that
 * decides what the single target object holds, and each method casts target to the type it needs.
 * A method therefore only works on an instance built with the matching kind. Constructors either
 * store a passed object or create one, such as an executor, a state holder, a set, preferences or
 * a provider client. Short methods handle window insets, content info access, a font query, a
 * one-way binder call, a preferences reset and a compare-and-set state update. The largest part
 * reads a QR symbol: decode hands a parser to decodeMatrix, which unmasks the matrix, reads
 * codewords, splits them into blocks, corrects each block through the kind 7 target and parses the
 * data segments, retrying once on a transposed matrix.
 */
package app.dispatch;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderLegacy;

import bitio.BitSource;

import bitmatrix.BitMatrix;
import bitmatrix.CharsetEci;

import clocks.WallClock;

import collections.CollectionHelper;

import decoding.DecoderResult;

import dropdown.AutoCompleteField;

import ecblocks.EcBlock;

import enums.EnumValues;

import executors.ExecutorHelper;

import flowstate.StateHolder;

import fonts.QueryWrapper;

import gmsclient.BaseClient;
import gmsclient.RequestData;

import gmsservice.ServiceClient;
import gmsservice.ServiceProxy;

import http.Call;
import http.Callback;
import http.DispatchRunnable;
import http.Response;

import indicator.Indicator;

import inject.InstanceProvider;

import kotlinerrors.NoBranchMatchedException;

import kotlinsupport.DateChecks;

import lifecycle.Releasable;
import lifecycle.Sender;

import loader.LoaderCallback;

import net.ErrorBody;
import net.Route;

import pairs.IntObjectPair;

import params.MessagingNotifParams;

import parcels.ParcelHelper;

import payload.PayloadSource;

import prefs.PreferenceHelper;

import qrdecoder.BitMatrixParser;
import qrdecoder.DataBlock;
import qrdecoder.DataMask;
import qrdecoder.DecodedBitStreamParser;
import qrdecoder.FormatInformation;
import qrdecoder.MirrorMetadata;
import qrdecoder.Mode;
import qrdecoder.Version;

import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonException;

import remote.RemoteCall;

import runtime.ContextFactory;

import app.alarm.ui.TranslatedText;

import scan.ChecksumException;
import scan.FormatException;

import sheet.EdgeToEdgeCallback;
import sheet.SheetDialog;

import state.DataState;
import state.FailedState;
import state.FinalState;
import state.State;
import state.UninitializedState;

import symbols.NullSymbol;

import tasks.TaskSource;

import text.StringHelper;

import textview.TextHelper;

import threads.NamedThreadFactory;

import uptime.UptimeClock;

import viewcompat.ContentInfoSource;
import viewcompat.InsetsListener;
import viewcompat.ViewRegistry;
import viewcompat.WindowInsetsWrapper;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.AnchorageSearchExpiredActivity;
import de.lordenor.ankeralarm.AnchorageSearchTestActivity;
import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.model.AnchorSearchTest;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

/**
 * Implements several callback interfaces at once. Which of them may be called depends on kind,
 * because each one casts target to its own type and throws ClassCastException on a mismatch.
 */
public class ContentInfoImpl implements InsetsListener,
 RemoteCall,
 InstanceProvider,
 QueryWrapper,
 ContentInfoSource,
 Callback,
 Releasable,
 androidx.emoji2.text.i_2 {
  /**
   * Set once in a constructor and never changed; selects the branches in toString and
   * onApplyWindowInsets and, implicitly, the type that target holds.
   */
  public final int kind;
  /**
   * Holds the one object the active kind works on; the int-only constructor leaves it null for
   * kind 21.
   */
  public Object target;

  public ContentInfoImpl(int kind, Object target) {
      this.kind = kind;
      this.target = target;
  }

  public ContentInfoImpl(PayloadSource source, Sender sender) {
      this.kind = 23;
      this.target = source;
  }

  /**
   * Builds the object for kinds that need no arguments. Any kind not listed gets an empty
   * LinkedHashSet, which is what removeRoute expects.
   */
  public ContentInfoImpl(int p_kind) {
      this.kind = p_kind;

      switch (kind) {
        case 7: {
          // The kind 7 target is the object decodeMatrix calls once per block, passing the
          // codewords and the count of error-correction codewords.
          this.target = new com.google.android.material.datepicker.h_2(15, GaloisField.QR_CODE_FIELD_256);
          break;
        }
        case 11: {
          // Picks the node provider by platform level. Both providers receive this instance, whose
          // createNodeInfo, findFocus and performAction report nothing.
          this.target = Build.VERSION.SDK_INT >= 26 ? new NodeProviderApi26(this) : new NodeProviderLegacy(this);
        break;
        }
        case 18: {
          this.target = new AtomicInteger(0);
          break;
        }
        case 19: {
          // Starts uninitialized, so the first setState always stores its argument.
          this.target = new StateHolder(UninitializedState.INSTANCE);
          break;
        }
        case 21: {
          break;
        }
        case 22: {
          this.target = new AtomicBoolean(false);
          break;
        }
        default: {
          this.target = new LinkedHashSet();
        }
    }
  }

  public ContentInfoImpl(ScrollView view, TextInputLayout layout) {
      this.kind = 16;
      this.target = layout;
  }

  /**
   * Kind 26 keeps only the application context. Every other kind opens the named shared
   * preferences and checks whether they were restored from a backup.
   */
  public ContentInfoImpl(Context context, int kind) {
      this.kind = kind;
      switch (kind) {
        case 26: {
          this.target = context.getApplicationContext();
          break;
        }
        default: {
          SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
          this.target = sharedPreferences;
          // Files in the no-backup directory are not restored with app data. A missing marker file
          // next to non-empty preferences therefore means those preferences came back through a
          // restore.
          File noBackupFilesDir = context.getNoBackupFilesDir();
          File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
          if (!file.exists()) {
            try {
              // Only the call that actually creates the marker checks the preferences, so clearing
              // happens at most once until the marker file is deleted.
              if (file.createNewFile()) {
                boolean empty;
                synchronized (this) {
                  // Read under the same lock that clearPreferences holds.
                  empty = sharedPreferences.getAll().isEmpty();
                }
                if (!empty) {
                  Log.i("FirebaseMessaging", "App restored, clearing state");
                  clearPreferences();
                }
              }
            } catch (IOException e) {
              // Level 3 is Log.DEBUG. A failure to create the marker is only logged; construction
              // still completes and the preferences are left as they are.
              if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
              }
            }
          }
        }
      }
  }

  public ContentInfoImpl(TextView view) {
      this.kind = 25;
      this.target = new TextHelper(view);
  }

  /**
   * No core threads, no thread limit and a SynchronousQueue: each task goes straight to an idle
   * thread or a new one, and idle threads end after 60 seconds.
   */
  public ContentInfoImpl(NamedThreadFactory threadFactory) {
      this.kind = 2;
      this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
  }

  public ContentInfoImpl(Context context, Uri uri) {
      this.kind = 8;
      // Returns null when no provider matches the uri, and both query and close allow for that.
      this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
  }

  /**
   * The four ContentInfo accessors only work for kind 10, built by the ContentInfo constructor;
   * other kinds fail the cast.
   */
  @Override
  public ContentInfo getContentInfo() {
      return (ContentInfo) this.target;
  }

  @Override
  public int getSource() {
      return ((ContentInfo) this.target).getSource();
  }

  @Override
  public ClipData getClip() {
      return ((ContentInfo) this.target).getClip();
  }

  @Override
  public int getFlags() {
      return ((ContentInfo) this.target).getFlags();
  }

  @Override
  public String toString() {
	// Only kind 10 prints the wrapped target; other kinds use the default identity form.
	switch (kind) {
	case 10: {
	    return "ContentInfoCompat{" + this.target + "}";
	}
	default : {
	    return super.toString();
	}
	}

  }

  /**
   * Kinds 3 and 1 have their own branches, and any other kind must hold an Indicator. The insets
   * are always returned unchanged, so nothing is consumed here.
   */
  @Override
  public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
    switch (kind) {
      case 3: {
        SheetDialog dialog = (SheetDialog) target;
        // The previous callback is removed from the behavior's list first, so repeated inset
        // passes leave one callback per dialog instead of piling them up.
        EdgeToEdgeCallback previousCallback = dialog.edgeToEdgeCallback;
        if (previousCallback != null) {
          dialog.behavior.W.remove(previousCallback);
        }
        EdgeToEdgeCallback callback = new EdgeToEdgeCallback(dialog.sheetView, insets);
        dialog.edgeToEdgeCallback = callback;
        callback.setWindow(dialog.getWindow());

        BottomSheetBehavior bottomSheetDialogObj = dialog.behavior;
        EdgeToEdgeCallback bottomSheetCallBack = dialog.edgeToEdgeCallback;
        ArrayList list1 = bottomSheetDialogObj.W;
        // The contains check keeps the list free of a duplicate entry for the same callback.
        if (!list1.contains(bottomSheetCallBack)) {
          list1.add(bottomSheetCallBack);
        }
      break;
      }
      case 1: {
        AppBarLayout appBar = (AppBarLayout) target;
        WeakHashMap weakHashMap = ViewRegistry.views;
        
        WindowInsetsWrapper internalInsets;
        // An app bar that does not fit system windows stores null, so its layout ignores the
        // insets.
        if (appBar.getFitsSystemWindows()) {
          internalInsets = insets;
        } else {
          internalInsets = null;
        }
        // Layout is only requested when the stored insets actually change, so repeated identical
        // passes do no work.
        if (!Objects.equals(appBar.v, internalInsets)) {
          appBar.v = internalInsets;
          appBar.setWillNotDraw(appBar.J == null || appBar.getTopInset() <= 0);
          appBar.requestLayout();
        }
      break;
      }
      default: {
        Indicator indicator = (Indicator) target;
        // Only left, top and right are copied; this branch does not use the bottom inset.
        indicator.insetLeft = insets.getLeftInset();
        indicator.insetTop = insets.getTopInset();
        indicator.insetRight = insets.getRightInset();
        indicator.updateInsets();
      }
    }
    return insets;
  }

  @Override
  public Object get() {
    // Each call builds a new factory from the context inside the MessagingNotifParams target, with
    // fresh clock objects.
    Context context = (Context) ((MessagingNotifParams) target).target;
    WallClock wallClock = new WallClock(8);
    UptimeClock uptimeClock = new UptimeClock(7);
    return new ContextFactory(context, wallClock, uptimeClock);
  }

  public ContentInfoImpl(ContentInfo contentInfo) {
      this.kind = 10;
      // getClass acts as a null check: a null argument throws NullPointerException here rather
      // than on first use.
      contentInfo.getClass();
      this.target = contentInfo;
  }

  /**
   * Synchronized on this instance, since the LinkedHashSet it guards is not thread-safe by itself.
   */
  public synchronized void removeRoute(Route route) {
      ((LinkedHashSet) target).remove(route);
  }

  /**
   * These three hooks expose no virtual nodes: no node info, no focused node and no handled
   * action.
   */
  public NodeInfo createNodeInfo(int virtualViewId) {
      return null;
  }

  public NodeInfo findFocus(int focus) {
      return null;
  }

  public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return false;
  }

  /**
   * Lock-free update: reads the holder, computes the replacement and repeats the whole computation
   * whenever compareAndSet finds that another thread changed the value in between.
   */
  public void setState(State newState) {
        StateHolder holder = (StateHolder) target;
        Object current;
        Object updated;
        do {
            // The holder stores NullSymbol.NULL in place of null, so the marker is mapped back
            // before the state is inspected and mapped again before the swap.
            current = StateHolder.STATE_UPDATER.get(holder);
            Object nullSymbol = NullSymbol.NULL;
            if (current == nullSymbol) {
                current = null;
            }

            updated = (State) current;
            // A failed state is always replaced, and so is the uninitialized one below.
            if (updated instanceof FailedState) {
                updated = newState;
      } else {
                // A final state is never replaced, and a current state of any other type throws
                // NoBranchMatchedException.
                if (!DateChecks.areEqual(updated, UninitializedState.INSTANCE)) {
                    // Example: current data at version 3 with a new state at version 4 stores the
                    // new state, while a new state at version 3 or lower keeps the current one.
                    if (updated instanceof DataState) {
                        // only a newer version replaces the current data
                        updated = newState.version > ((State) updated).version ? newState : updated;
                    } else if (!(updated instanceof FinalState)) {
                        throw new NoBranchMatchedException();
                    }
                } else {
                    updated = newState;
                }
            }

            // The swap compares against the very object read above, so it fails if anything
            // changed since that read.
            if (current == null) {
                current = nullSymbol;
            }

            if (updated == null) {
                updated = nullSymbol;
            }
        } while(!holder.compareAndSet(current, updated));

  }

  /**
   * Returns the current state with the stored null marker turned back into null; no lock is taken.
   */
  public State getState() {
        StateHolder holder = (StateHolder) target;
        Object current = StateHolder.STATE_UPDATER.get(holder);
        current = current == NullSymbol.NULL ? null : current;
        return (State) current;
  }

  public synchronized void clearPreferences() {
    SharedPreferences preferences = (SharedPreferences) target;
    // commit writes synchronously, so the cleared state is saved before the constructor that calls
    // this goes on.
    preferences.edit().clear().commit();
  }

    /**
     * Each call creates its own executor with at most one thread, a 15-second idle timeout and an
     * unbounded deque for waiting tasks.
     */
    @Override
    public void c(LoaderCallback callback) {
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        // The runnable receives this instance, the callback and the executor itself.
        executor.execute(new DispatchRunnable(this, callback, executor, 3));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        // Kind 8 only. The target may be null when no provider was found, and then no query is
        // made.
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client == null) {
            return null;
        }

        try {
            // The selection has one placeholder, filled from selectionArgs; no sort order or
            // cancellation signal is passed.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Releases the kind 8 client. AutoCloseable close is tried first, then an executor shutdown,
     * then release; a null client makes this do nothing.
     */
    @Override
    public void close() {
        try {
            ContentProviderClient client = (ContentProviderClient) this.target;
            if (client != null) {
                if (client instanceof AutoCloseable) {
                    ((AutoCloseable) client).close();
                    return;
                }
                if (client instanceof ExecutorService) {
                    ExecutorHelper.shutdownAndClose((ExecutorService) client);
                    return;
                }
                client.release();
            }
        } catch (Throwable t) {
            // Any failure, checked or not, is rethrown as is through sneakyThrow, without
            // wrapping.
            throw sneakyThrow(t);
        }
    }

  /**
   * Sends the RequestData target to the service as a one-way binder call, then completes the task
   * with a null result.
   */
  @Override
  public void accept(Object clientObject, Object taskObject) {
    try {
      BaseClient tis = (ServiceClient) clientObject;
      TaskSource that = (TaskSource) taskObject;
      com.google.android.gms.internal.measurement.x_2 iinterface = (ServiceProxy) tis.getService();
      RequestData topicDescription = (RequestData) target;

      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(iinterface.c);
      int k = ParcelHelper.MARKER;
      // A leading 0 or 1 tells the receiver whether a RequestData follows, so a null target is
      // still sent, as an empty request.
      if (topicDescription == null) {
          data.writeInt(0);
      } else {
          data.writeInt(1);
          topicDescription.writeToParcel(data, 0);
      }

      try {
          // Code 1, no reply parcel and flag 1, which IBinder defines as FLAG_ONEWAY, so the call
          // returns without waiting for the service.
          iinterface.b.transact(1, data, null, 1);
      } finally {
        // Recycled in finally, so the pooled parcel is returned even if transact throws.
        data.recycle();
      }
      // The task is completed only after the transaction was sent. A failure skips this step and
      // propagates through sneakyThrow.
      that.setResult(null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

    /**
     * Expects this to be kind 7. The matrix is unmasked in place, so the parser's matrix is
     * changed once this returns or throws.
     */
    public DecoderResult decodeMatrix(BitMatrixParser bits, Map map) throws FormatException, ChecksumException {
        Version version = bits.readVersion();
        int ecLevel = bits.readFormatInformation().errorCorrectionLevel;
        FormatInformation formatInfo = bits.readFormatInformation();
        Version patternVersion = bits.readVersion();
        // dataMask indexes the array returned by EnumValues.values(8), and the chosen entry
        // decides which modules isMasked reports.
        int mask = EnumValues.values(8)[formatInfo.dataMask];
        BitMatrix matrix = (BitMatrix) bits.bitMatrix;
        int dimension = matrix.height;
        // undo the data mask
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                // isMasked takes row i and then column j, while flip takes x and then y, hence
                // flip(j, i).
                if (DataMask.isMasked(mask, i, j)) {
                    matrix.flip(j, i);
                }
            }
        }

        // mark the function patterns, which carry no data
        int moduleOffset = patternVersion.versionNumber * 4;
        // The side length is 4 × version + 17, so version 1 gives 21 and version 7 gives 45.
        // Regions below are given as left, top, width and height.
        int patternDimension = moduleOffset + 17;
        int totalCodewords = patternVersion.totalCodewords;
        BitMatrix functionPattern = new BitMatrix(patternDimension, patternDimension);
        // The three corner regions cover the finder patterns, their separators and the format
        // information. For version 1 the far regions start at 4 + 9 = 13 and run to the edge at
        // 20.
        functionPattern.setRegion(0, 0, 9, 9);
        int farFinder = moduleOffset + 9;
        functionPattern.setRegion(farFinder, 0, 8, 9);
        functionPattern.setRegion(0, farFinder, 9, 8);
        int[] centers = patternVersion.alignmentPatternCenters;
        int centerCount = centers.length;
        for (int x = 0; x < centerCount; x++) {
            int top = centers[x] - 2;
            for (int y = 0; y < centerCount; y++) {
                // Alignment patterns that would overlap a finder corner are skipped: the pairs
                // first with first, first with last, and last with first.
                if ((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                    functionPattern.setRegion(centers[y] - 2, top, 5, 5);
                }
            }
        }
        // The two timing lines run along row 6 and column 6 between the finders and are
        // moduleOffset modules long.
        functionPattern.setRegion(6, 9, 1, moduleOffset);
        functionPattern.setRegion(9, 6, moduleOffset, 1);
        // Only versions 7 and up carry the two 6 by 3 version information blocks. For version 7
        // they start at 28 + 6 = 34.
        if (patternVersion.versionNumber > 6) {
            int versionBlock = moduleOffset + 6;
            functionPattern.setRegion(versionBlock, 0, 3, 6);
            functionPattern.setRegion(0, versionBlock, 6, 3);
        }

        // read the codewords in column pairs, alternating up and down
        byte[] codewords = new byte[totalCodewords];
        int column;
        // Reading starts at the bottom-right module going up, and readingUp flips after each
        // two-column strip.
        int lastIndex = column = dimension - 1;
        int resultOffset = 0;
        int bitsRead = 0;
        int currentByte = 0;
        int readingUp = 1;
        for (; column > 0; column -= 2) {
            // Column 6 holds the vertical timing pattern, so the strip that would include it is
            // shifted one column left.
            if (column == 6) {
                column--;
            }
            for (int count = 0; count < dimension; count++) {
                int row;
                if (readingUp != 0) {
                    row = lastIndex - count;
                } else {
                    row = count;
                }
                for (int col = 0; col < 2; col++) {
                    int x = column - col;
                    // Function modules are skipped without using a bit. Data bits fill each byte
                    // from the most significant end, so the eighth bit read becomes bit 0.
                    if (!functionPattern.get(x, row)) {
                        bitsRead++;
                        currentByte <<= 1;
                        if (matrix.get(x, row)) {
                            currentByte |= 1;
                        }
                        if (bitsRead == 8) {
                            codewords[resultOffset] = (byte) currentByte;
                            resultOffset++;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            readingUp ^= 1;
        }
        // The data modules must yield exactly the version's codeword count; any other count is
        // reported as a format error.
        if (resultOffset != totalCodewords) {
            throw FormatException.getInstance();
        }
        if (totalCodewords != version.totalCodewords) {
            throw new IllegalArgumentException();
        }

        // The pair gives the error-correction count per block and the block groups for this level.
        // EnumValues.ordinal converts the raw level first.
        IntObjectPair ecBlocks = version.ecBlocks[EnumValues.ordinal(ecLevel)];
        EcBlock[] ecBlockArray = (EcBlock[]) ecBlocks.second;
        int ecCodewordsPerBlock = ecBlocks.first;
        int totalBlocks = 0;
        for (EcBlock ecBlock : ecBlockArray) {
            totalBlocks += ecBlock.count;
        }

        // Each buffer is sized for its data plus the shared error-correction count. The scan below
        // relies on the longer blocks sitting at the end.
        DataBlock[] result = new DataBlock[totalBlocks];
        int numResultBlocks = 0;
        for (EcBlock ecBlock : ecBlockArray) {
            int i = 0;
            while (i < ecBlock.count) {
                int dataCount = ecBlock.dataCodewords;
                byte[] buffer = new byte[ecCodewordsPerBlock + dataCount];
                result[numResultBlocks] = new DataBlock(dataCount, buffer);
                i++;
                numResultBlocks++;
            }
        }

        // spread the interleaved codewords over the blocks
        int shorterBlocksTotalCodewords = result[0].codewords.length;
        int longerBlocksStartAt;
        // Scans back from the last block to the last one that has the first block's length.
        // Example: two blocks of 15 data and two of 16 data, each with 18 error-correction
        // codewords, have lengths 33, 33, 34, 34, so longerBlocksStartAt ends at 2.
        for (longerBlocksStartAt = totalBlocks - 1; longerBlocksStartAt >= 0 && result[longerBlocksStartAt].codewords.length != shorterBlocksTotalCodewords; longerBlocksStartAt--) {
        }
        longerBlocksStartAt++;
        int shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecCodewordsPerBlock;
        int rawCodewordsOffset = 0;
        // Interleaving is round robin: codeword i of every block comes before codeword i + 1 of
        // any block. In the example, 15 rounds over 4 blocks take 60 codewords.
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            int blockIndex = 0;
            while (blockIndex < numResultBlocks) {
                result[blockIndex].codewords[i] = codewords[rawCodewordsOffset];
                blockIndex++;
                rawCodewordsOffset++;
            }
        }
        // Only the longer blocks have one extra data codeword, which comes after the shared
        // rounds: 2 more in the example.
        int longBlockIndex = longerBlocksStartAt;
        while (longBlockIndex < numResultBlocks) {
            result[longBlockIndex].codewords[shorterBlocksNumDataCodewords] = codewords[rawCodewordsOffset];
            longBlockIndex++;
            rawCodewordsOffset++;
        }
        int longestBlock = result[0].codewords.length;
        // Error-correction codewords come last, one round per position. Longer blocks write one
        // slot further on because of their extra data codeword. The example takes 18 × 4 = 72
        // more, 134 in all.
        for (int i = shorterBlocksNumDataCodewords; i < longestBlock; i++) {
            int blockIndex = 0;
            while (blockIndex < numResultBlocks) {
                int offset = blockIndex < longerBlocksStartAt ? i : i + 1;
                result[blockIndex].codewords[offset] = codewords[rawCodewordsOffset];
                blockIndex++;
                rawCodewordsOffset++;
            }
        }

        // The output holds only data codewords, 2 × 15 + 2 × 16 = 62 bytes in the example.
        int totalBytes = 0;
        for (int i = 0; i < totalBlocks; i++) {
            totalBytes += result[i].numDataCodewords;
        }
        byte[] resultBytes = new byte[totalBytes];
        int resultIndex = 0;
        for (int i = 0; i < totalBlocks; i++) {
            DataBlock dataBlock = result[i];
            byte[] codewordBytes = dataBlock.codewords;
            int numDataCodewords = dataBlock.numDataCodewords;
            int codewordCount = codewordBytes.length;
            int[] intCodewords = new int[codewordCount];
            // Bytes are widened with & 0xff, so codewords above 127 stay positive.
            for (int k = 0; k < codewordCount; k++) {
                intCodewords[k] = codewordBytes[k] & 0xff;
            }
            int copyIndex;
            try {
                // error correction on the block
                ((com.google.android.material.datepicker.h_2) this.target).C(intCodewords, codewordBytes.length - numDataCodewords);
                copyIndex = 0;
            } catch (ReedSolomonException ex) {
                throw ChecksumException.getInstance();
            }
            for (; copyIndex < numDataCodewords; copyIndex++) {
                codewordBytes[copyIndex] = (byte) intCodewords[copyIndex];
            }
            int k = 0;
            while (k < numDataCodewords) {
                resultBytes[resultIndex] = codewordBytes[k];
                k++;
                resultIndex++;
            }
        }

        char[] alphanumericChars = DecodedBitStreamParser.ALPHANUMERIC_CHARS;
        // Parsing walks the corrected data bits: a 4-bit mode indicator, then fields that depend
        // on the mode, until a terminator.
        BitSource bitSource = new BitSource(resultBytes);
        StringBuilder decoded = new StringBuilder(50);
        ArrayList byteSegments = new ArrayList<>(1);

        int symbolSequence = -1;
        int parityData = -1;
        boolean fc1InEffect = false;
        CharsetEci currentEncoding = null;

        try {
            Mode mode;
            do {
                mode = Mode.TERMINATOR;
                // Fewer than four remaining bits, or an all-zero indicator, ends parsing as a
                // terminator.
                if (bitSource.available() >= 4) {
                    int modeBits = bitSource.readBits(4);
                    if (modeBits != 0) {
                        if (modeBits == 1) {
                            mode = Mode.NUMERIC;
                        } else if (modeBits == 2) {
                            mode = Mode.ALPHANUMERIC;
                        } else if (modeBits == 3) {
                            mode = Mode.STRUCTURED_APPEND;
                        } else if (modeBits == 4) {
                            mode = Mode.BYTE;
                        } else if (modeBits == 5) {
                            mode = Mode.FNC1_FIRST_POSITION;
                        } else if (modeBits == 7) {
                            mode = Mode.ECI;
                        } else if (modeBits == 8) {
                            mode = Mode.KANJI;
                        } else if (modeBits == 9) {
                            mode = Mode.FNC1_SECOND_POSITION;
                        } else {
                            // Indicator values 6, 10, 11, 12, 14 and 15 throw
                            // IllegalArgumentException, which the outer catch turns into a
                            // FormatException.
                            if (modeBits != 13) {
                                throw new IllegalArgumentException();
                            }

                            mode = Mode.HANZI;
                        }
                    }
                }

                switch (mode.ordinal()) {
                    case 0 -> {
                    }
                    case 3 -> {
                        // This branch reads two 8-bit fields, the sequence and parity values
                        // passed into the result, and fails early if fewer than 16 bits are left.
                        if (bitSource.available() < 16) {
                            throw FormatException.getInstance();
                        }
                        symbolSequence = bitSource.readBits(8);
                        parityData = bitSource.readBits(8);
                    }
                    case 5 -> {
                        int firstByte = bitSource.readBits(8);
                        int value;
                        // The ECI value takes one, two or three bytes, chosen by its leading bits:
                        // 0xxxxxxx gives 7 bits, 10xxxxxx adds one byte for 14 bits, and 110xxxxx
                        // adds two bytes for 21 bits. Example: 0x81 then 0x20 gives 1 << 8 | 32 =
                        // 288.
                        if ((firstByte & 0x80) == 0) {
                            value = firstByte & 0x7f;
                        } else {
                            int lowBits;
                            int highBits;
                            if ((firstByte & 0xc0) == 128) {
                                lowBits = bitSource.readBits(8);
                                highBits = (firstByte & 0x3f) << 8;
                            } else {
                                if ((firstByte & 0xe0) != 192) {
                                    throw FormatException.getInstance();
                                }
                                lowBits = bitSource.readBits(16);
                                highBits = (firstByte & 0x1f) << 16;
                            }
                            value = highBits | lowBits;
                        }
                        HashMap valueToEci = CharsetEci.VALUE_TO_ECI;
                        // Values outside 0 to 899, or with no known charset, are format errors. A
                        // charset that is found applies to later byte segments.
                        if (value < 0 || value >= 900) {
                            throw FormatException.getInstance();
                        }
                        currentEncoding = (CharsetEci) CharsetEci.VALUE_TO_ECI.get(value);
                        if (currentEncoding == null) {
                            throw FormatException.getInstance();
                        }
                    }
                    // These branches only set the flag that later alphanumeric segments receive.
                    case 7, 8 -> fc1InEffect = true;
                    case 9 -> {
                        int subset = bitSource.readBits(4);
                        int count = bitSource.readBits(mode.getCharacterCountBits(version));
                        // Only subset 1 is decoded; for other subsets the count is read and
                        // nothing is appended.
                        if (subset == 1) {
                            DecodedBitStreamParser.decodeHanziSegment(bitSource, decoded, count);
                        }
                    }
                    default -> {
                        // The width of the character count depends on mode and version, which is
                        // why the version read at the start is passed in.
                        int count = bitSource.readBits(mode.getCharacterCountBits(version));
                        switch (mode.ordinal()) {
                            case 1 -> DecodedBitStreamParser.decodeNumericSegment(bitSource, decoded, count);
                            case 2 -> DecodedBitStreamParser.decodeAlphanumericSegment(bitSource, decoded, count, fc1InEffect);
                            case 4 -> DecodedBitStreamParser.decodeByteSegment(bitSource, decoded, count, currentEncoding, byteSegments, map);
                            case 6 -> DecodedBitStreamParser.decodeKanjiSegment(bitSource, decoded, count);
                            // A mode with no decoder here is reported as a format error.
                            default -> throw FormatException.getInstance();
                        }
                    }
                }
            } while (mode != Mode.TERMINATOR);
        } catch (IllegalArgumentException e) {
            throw FormatException.getInstance();
        }

        String finalResult = decoded.toString();
        ArrayList segments;
        // Raw byte segments are passed on only when at least one was collected; otherwise the
        // result gets null.
        if (byteSegments.isEmpty()) {
            segments = null;
        } else {
            segments = byteSegments;
        }

        String ecLevelName = null;

        // Levels 1 to 4 map to the letters L, M, Q and H.
        switch (ecLevel) {
            case 1 -> {
                ecLevelName = "L";
            }
            case 2 -> {
                ecLevelName = "M";
            }
            case 3 -> {
                ecLevelName = "Q";
            }
            case 4 -> {
                ecLevelName = "H";
            }
            default -> {
                throw null;
            }
        }

        return new DecoderResult(resultBytes, finalResult, segments, ecLevelName, symbolSequence, parityData);
    }

    /**
     * Tries the symbol as read. On any format or checksum failure it tries once more with rows and
     * columns swapped.
     */
    public DecoderResult decode(BitMatrix image, Map map) throws FormatException, ChecksumException {
        BitMatrixParser parser = new BitMatrixParser(image);
        // The first failure is kept, so that if the retry also fails, the caller sees the first
        // error rather than the retry's.
        FormatException formatException = null;
        ChecksumException checksumException = null;
        try {
            return decodeMatrix(parser, map);
        } catch (FormatException e) {
            formatException = e;
        } catch (ChecksumException e) {
            checksumException = e;
        }

        try {
            // retry with the symbol read as mirrored
            parser.remask();
            parser.parsedVersion = null;
            parser.parsedFormatInfo = null;
            parser.mirror = true;

            parser.readVersion();
            parser.readFormatInformation();

            BitMatrix matrix = (BitMatrix) parser.bitMatrix;
            // Transposes in place: each pair of modules mirrored across the diagonal is exchanged
            // by flipping both only when they differ.
            for (int i = 0; i < matrix.width; i++) {
                for (int j = i + 1; j < matrix.height; j++) {
                    if (matrix.get(i, j) != matrix.get(j, i)) {
                        matrix.flip(j, i);
                        matrix.flip(i, j);
                    }
                }
            }

            DecoderResult result = decodeMatrix(parser, map);
            // The metadata marks the result as coming from the transposed read.
            result.metadata = new MirrorMetadata();
            return result;
        } catch (FormatException | ChecksumException e) {
            // Exactly one of the two saved exceptions is set, so the first attempt's error is
            // rethrown.
            if (formatException != null) {
                throw formatException;
            }
            throw checksumException;
        }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
  }
}
