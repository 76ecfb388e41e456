/*
 * Serves many unrelated roles from one class: the constructor fixes an integer kind and a target
 * object, and each method casts target to the type that role needs, so calling a method meant for
 * another role fails with ClassCastException. The largest role reads GCM-style notification fields
 * from a copied Bundle: getParam resolves a key, falling back from the short "gcm.n." form to the
 * long "gcm.notification." form, and the typed getters, light settings, vibrate timings and
 * localized strings all build on it. Other roles adapt REST callbacks to a result sink, font
 * provider queries, content-info builders, JSON serialization, flows, swipe-to-dismiss and
 * fragment activity results.
 */
package messaging;

import zoom.ZoomAttacher;

import clip.ClipCompat;

import jsonencoding.JsonStreamWriter;

import jsonencoding.SerializerConfig;

import handlers.HandlerHolder;

import eventstore.EventStoreFactory;

import http.ResultWrapper;

import viewcompat.ContentInfoBuilder;
import viewcompat.ContentInfoWrapper;
import viewcompat.ViewCompat;

import fontprovider.ProviderClient;

import app.input.InputContentInfoImpl;

import rest.Call;
import rest.Callback;
import rest.Converter;
import rest.Response;

import contentinfo.ContentInfoImpl;

import inject.Provider;

import flowadapters.FlowAdapter;

import snackbar.TransientBar;

import textinput.EditTextHelper;

import coroutineintrinsics.CoroutineSingletons;

import coroutines.Continuation;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.U;
import androidx.fragment.app.w_2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.behavior.SwipeDismissBehavior;

import de.lordenor.ankeralarm.AnkeralarmApplication;
import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.model.TestInformation;

import runtime.FunctionBase;

import functions.SingleArgFunction;

import java.io.IOException;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingFormatArgumentException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

import flowimpl.Flow;

import suspension.ResultSink;

import flow.FlowSource;
import flow.FlowValue;

import lang.Unit;

import results.Results;

import compat.ContentInfoHelper;

import constants.Constants;

import providers.InstanceProvider;

import async.Futures;

import accessibility.AccessibilityCommand;

import cancellation.CancelListener;

import text.Strings;

import tasks.CompletionListener;
import tasks.Signal;

import httpclient.ResponseBody;

import broadcast.LocalBroadcaster;

public final class NotificationParams
  implements ProviderClient, InstanceProvider, CancelListener, ContentInfoBuilder, Callback, Converter, CompletionListener, FlowSource, ActivityResultCallback, AccessibilityCommand
{
  public static volatile NotificationParams instance;
  /**
   * Selects the role. The constructors set it, and the switches in the int constructor,
   * onResponse, onFailure and get branch on it.
   */
  public final int kind;
  /**
   * Its runtime type depends on the role, and every method casts it without checking.
   */
  public Object target;
  
  public NotificationParams(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  /**
   * Kind 3 leaves target null, kind 4 uses the shared Constants.DEFAULT_TARGET, and every other
   * kind gets a fresh empty HashSet, which is what asReadOnlySet expects.
   */
  public NotificationParams(int kind)
  {
    this.kind = kind;
    switch (kind)
    {
    case 3: 
      return;
    case 4: 
      target = Constants.DEFAULT_TARGET;
      return;
    default: 
      target = new HashSet<>();
      return;
    }
  }
  
  /**
   * Only the toolbar is kept; the layout argument is not stored.
   */
  public NotificationParams(ConstraintLayout layout, MaterialToolbar toolbar)
  {
    kind = 19;
    target = toolbar;
  }
  
  public NotificationParams(SingleArgFunction function)
  {
    kind = 22;
    target = (FunctionBase)function;
  }
  
  public NotificationParams(boolean value)
  {
    kind = 25;
    target = new AtomicBoolean(value);
  }
  
  /**
   * Reads go to a copy of the mappings, so later changes to the caller's bundle do not affect
   * getParam. A null bundle throws NullPointerException carrying the message "data".
   */
  public NotificationParams(Bundle data)
  {
    kind = 18;
    if (data != null)
    {
      target = new Bundle(data);
      return;
    }
    throw new NullPointerException("data");
  }
  
  public NotificationParams(EditText editText)
  {
    kind = 26;
    target = new EditTextHelper(editText);
  }
  
  /**
   * On API 25 and above the platform-backed InputContentInfoImpl is used; older devices get
   * ClipCompat with the same three values.
   */
  public NotificationParams(Uri contentUri, ClipDescription description, Uri linkUri)
  {
    kind = 13;
    if (Build.VERSION.SDK_INT >= 25)
    {
      target = new InputContentInfoImpl(contentUri, description, linkUri);
      return;
    }
    target = new ClipCompat(contentUri, description, linkUri, 8);
  }
  
  public NotificationParams(Context context, Uri uri)
  {
    kind = 7;
    // The resolver returns null when no provider matches the uri, and both close and query handle
    // that null target.
    target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
  }
  
  public NotificationParams(ClipData clip, int source)
  {
    kind = 11;
    target = ContentInfoHelper.createBuilder(clip, source);
  }
  
  public static String stripGcmPrefix(String key)
  {
    // Strips only the short prefix, whose length is 6: "gcm.n.title" becomes "title", while
    // "gcm.notification.title" is returned unchanged.
    if (key.startsWith("gcm.n.")) {
      return key.substring(6);
    }
    return key;
  }
  
  public static boolean isNotification(Bundle bundle)
  {
    // True only when the flag is exactly "1" under either the short key or its long
    // "gcm.notification.e" form. An absent key or any other value gives false.
    return "1".equals(bundle.getString("gcm.n.e"))
      || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
  }
  
  public void flushPendingMessage()
  {
    // Holding the holder's lock makes the enabled check and the send atomic with respect to other
    // code that locks the same object.
    synchronized (((HandlerHolder)target).lock)
    {
      HandlerHolder holder = (HandlerHolder)target;
      if (holder.enabled) {
        holder.handler.obtainMessage(2131296981).sendToTarget();
      }
    }
  }
  
  public void onScale(float scaleFactor, float focusX, float focusY)
  {
    ZoomAttacher attacher = (ZoomAttacher)target;
    // Zooming in is applied only below maxScale, and zooming out is always applied. With scale 3,
    // maxScale 3 and factor 1.1 the call returns; with factor 0.9 the matrix is scaled.
    if (!(attacher.getScale() < attacher.maxScale) && !(scaleFactor < 1.0F)) {
      return;
    }
    attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
    attacher.checkAndDisplayMatrix();
  }
  
  /**
   * Returns a copy that keeps only "from" and keys starting with "google.c.a.". For example,
   * {from, google.c.a.c_id, gcm.n.title} yields {from, google.c.a.c_id}. The loop iterates the
   * original's keys and removes from the copy, so the key set being walked is never modified.
   */
  public Bundle getBundle()
  {
    Bundle localBundle = new Bundle((Bundle)target);
    Iterator localIterator = ((Bundle)target).keySet().iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      if ((!str.startsWith("google.c.a.")) && (!str.equals("from"))) {
        localBundle.remove(str);
      }
    }
    return localBundle;
  }
  
  @Override
  public void onResponse(Call call, Response response)
  {
    try
    {
      // Every kind takes the default branch. A successful HTTP status resumes the sink with the
      // body; any other status resumes it with a failure wrapping the whole response.
      switch (kind)
      {
      default: 
      {
        ResultSink sink = (ResultSink)target;
        if (response.rawResponse.isSuccessful()) {
          sink.resumeWith(response.body);
        } else {
          sink.resumeWith(Results.createFailure(new ResultWrapper(response)));
        }
        return;
      }
      }
    }
    catch (Throwable error)
    {
      // sneakyThrow always throws itself. The outer throw only makes the catch block end abruptly,
      // so the original throwable propagates unwrapped, even when it is a checked exception.
      throw sneakyThrow(error);
    }
  }
  
  @Override
  public Object convert(Object value)
  {
    ResponseBody body = (ResponseBody)value;
    // Delegates parsing of the body to the wrapped converter and hands the parsed value to
    // Futures.of.
    return Futures.of(((Converter)target).convert(body));
  }
  
  @Override
  public ContentInfoWrapper build()
  {
    // Call the setUri, setFlags and setExtras forwarders before this, because the platform
    // ContentInfo is built from the builder's state at this moment.
    return new ContentInfoWrapper(new ContentInfoImpl(((ContentInfo.Builder)target).build()));
  }
  
  @Override
  public boolean perform(View view)
  {
    SwipeDismissBehavior behavior = (SwipeDismissBehavior)target;
    // When the behavior refuses the view, nothing moves and false is returned.
    boolean canDismiss = behavior.canSwipeDismissView(view);
    int rtl = 0;
    if (canDismiss)
    {
      WeakHashMap animators = ViewCompat.sViewPropertyAnimatorMap;
      // A layout direction of 1 is right-to-left.
      if (view.getLayoutDirection() == 1) {
        rtl = 1;
      }
      int direction = behavior.swipeDirection;
      // The view slides left (negative width) for direction 0 under RTL or direction 1 under LTR,
      // and right otherwise. For example, a 300px view in LTR with direction 0 is offset by +300.
      ViewCompat.offsetLeftAndRight(view, direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth());
      view.setAlpha(0.0F);
      // The listener is another instance of this class, whose onDismiss hides the view and
      // notifies its TransientBar.
      NotificationParams listener = behavior.listener;
      if (listener != null) {
        listener.onDismiss(view);
      }
      return true;
    }
    return false;
  }
  
  @Override
  public void close()
  {
    ContentProviderClient client = (ContentProviderClient)target;
    if (client != null) {
      client.release();
    }
  }
  
  @Override
  public Cursor query(Uri uri, String[] projection, String[] selectionArgs)
  {
    ContentProviderClient client = (ContentProviderClient)target;
    if (client == null) {
      return null;
    }
    try
    {
      // The selection binds selectionArgs to "query = ?", and the last two arguments leave sort
      // order and cancellation unset. A RemoteException is logged and turns into a null cursor,
      // just as a missing client does.
      return client.query(uri, projection, "query = ?", selectionArgs, null, null);
    }
    catch (RemoteException e)
    {
      Log.w("FontsProvider", "Unable to query the content provider", e);
      return null;
    }
  }
  
  @Override
  public void onActivityResult(Object value)
  {
    ActivityResult result = (ActivityResult)value;
    FragmentManager manager = (FragmentManager)target;
    // Results are matched to launches in first-in, first-out order by removing the oldest pending
    // record. If the queue is empty, the result is logged and dropped.
    FragmentManager.LaunchedFragmentInfo info = (FragmentManager.LaunchedFragmentInfo)manager.mLaunchedFragments.pollFirst();
    if (info == null)
    {
      Log.w("FragmentManager", "No Activities were started for result for " + this);
      return;
    }
    String who = info.mWho;
    int requestCode = info.mRequestCode;
    // The fragment is found by its who string rather than by reference, so a result for a fragment
    // that is no longer in the store is logged and ignored.
    Fragment fragment = manager.mFragmentStore.findFragmentByWho(who);
    if (fragment == null)
    {
      Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
      return;
    }
    fragment.onActivityResult(requestCode, result.getResultCode(), result.getData());
  }
  
  /**
   * Each completion releases one count, so a thread awaiting the latch proceeds only after the
   * expected number of completions.
   */
  @Override
  public void onComplete(Signal signal)
  {
    ((CountDownLatch)target).countDown();
  }
  
  @Override
  public void onFailure(Call call, Throwable error)
  {
    // Every kind resumes the sink with a failure carrying the transport error.
    switch (kind)
    {
    default: 
      ((ResultSink)target).resumeWith(Results.createFailure(error));
      return;
    }
  }
  
  @Override
  public Object get()
  {
    switch (kind)
    {
    // Kind 6 hands back the stored object itself. Every other kind builds a new EventStoreFactory
    // on each call, using the provided context, the current schema version and the fixed store
    // name.
    case 6: 
      return target;
    default: 
    {
      Context context = (Context)((Provider)target).get();
      int intValue = Integer.valueOf(EventStoreFactory.schemaVersion);
      return new EventStoreFactory(intValue, context, "com.google.android.datatransport.events");
    }
    }
  }
  
  @Override
  public void setUri(Uri uri)
  {
    // Forwards the link uri to the platform builder, so it must be set before build.
    ContentInfoHelper.setLinkUri((ContentInfo.Builder)target, uri);
  }
  
  @Override
  public Object collectSuspend(FlowValue collector, Continuation continuation)
  {
    // The suspension marker is passed through untouched so the caller suspends too. Any completed
    // result is replaced by Unit.
    Object result = ((Flow)target).collectSuspend(new FlowAdapter(collector), continuation);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }
  
  @Override
  public void setFlags(int flags)
  {
    ContentInfoHelper.setFlags((ContentInfo.Builder)target, flags);
  }
  
  public String serialize(Object value)
  {
    StringWriter writer = new StringWriter();
    try
    {
      SerializerConfig config = (SerializerConfig)target;
      // The encoder shares the config's encoder maps, fallback encoder and null-handling flag, so
      // all calls serialize with the same rules.
      JsonStreamWriter encoder = new JsonStreamWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
      encoder.add(value);
      // Closes any still-open nesting before the flush, so the buffered JSON is complete.
      encoder.maybeUnNest();
      encoder.jsonWriter.flush();
    }
    catch (IOException e) {}
    return writer.toString();
  }
  
  public boolean getBoolean(String key)
  {
    // "1" and any case of "true" give true, while a missing key, "0" or "yes" give false.
    String value = getParam(key);
    if (!"1".equals(value)) {
      return Boolean.parseBoolean(value);
    }
    return true;
  }
  
  public Integer getInteger(String key)
  {
    String value = getParam(key);
    // A missing or empty value gives null without logging. "12" gives 12, while "1.5" is logged
    // with the stripped key and gives null.
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    try
    {
      return Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int");
    }
    return null;
  }
  
  public JSONArray getJSONArray(String key)
  {
    String value = getParam(key);
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    try
    {
      // Malformed JSON is logged and treated like a missing key, so callers fall back to their
      // defaults.
      return new JSONArray(value);
    }
    catch (JSONException e)
    {
      Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default");
    }
    return null;
  }
  
  @Override
  public void onCancel()
  {
    ((U)target).a();
  }
  
  public int[] getLightSettings()
  {
    JSONArray array = getJSONArray("gcm.n.light_settings");
    if (array == null) {
      return null;
    }
    int[] settings = new int[3];
    try
    {
      // Exactly three entries are required: a color string, then two integers. optInt yields 0 for
      // entries that are not numbers.
      if (array.length() != 3) {
        throw new JSONException("lightSettings don't have all three fields");
      }
      // Color.parseColor throws IllegalArgumentException for an unknown color, which the second
      // catch logs. For example, ["#FF0000", 100, 200] yields {-65536, 100, 200}.
      int color = Color.parseColor(array.optString(0));
      // A color equal to this constant is rejected through the same catch as an unparsable one.
      if (color == -16777216) {
        throw new IllegalArgumentException("Transparent color is invalid");
      }
      settings[0] = color;
      settings[1] = array.optInt(1);
      settings[2] = array.optInt(2);
      return settings;
    }
    catch (JSONException e)
    {
      Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings");
    }
    catch (IllegalArgumentException e)
    {
      Log.w("NotificationParams", "LightSettings is invalid: " + array + ". " + e.getMessage() + ". Skipping setting LightSettings");
    }
    return null;
  }
  
  public Object[] getLocalizationArgs(String key)
  {
    // Arguments live under key + "_loc_args", and each element is converted to a string, so ["x",
    // 3] gives {"x", "3"}.
    JSONArray array = getJSONArray(key.concat("_loc_args"));
    if (array == null) {
      return null;
    }
    int length = array.length();
    String[] args = new String[length];
    for (int index = 0; index < length; index++) {
      args[index] = array.optString(index);
    }
    return args;
  }
  
  public String getLocalizationResourceForKey(String key)
  {
    return getParam(key.concat("_loc_key"));
  }
  
  public Long getNotificationEventTime()
  {
    String value = getParam("gcm.n.event_time");
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    try
    {
      return Long.parseLong(value);
    }
    catch (NumberFormatException e)
    {
      Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long");
    }
    return null;
  }
  
  @Override
  public void setExtras(Bundle extras)
  {
    ContentInfoHelper.setExtras((ContentInfo.Builder)target, extras);
  }
  
  public String getLocalizedString(Resources resources, String packageName, String key)
  {
    // A literal value wins. Otherwise the "_loc_key" resource name is looked up, and an identifier
    // of 0 means no such string resource exists.
    String value = getParam(key);
    if (!TextUtils.isEmpty(value)) {
      return value;
    }
    String resourceKey = getLocalizationResourceForKey(key);
    if (TextUtils.isEmpty(resourceKey)) {
      return null;
    }
    int identifier = resources.getIdentifier(resourceKey, "string", packageName);
    if (identifier == 0)
    {
      Log.w("NotificationParams", stripGcmPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
      return null;
    }
    Object[] args = getLocalizationArgs(key);
    if (args == null) {
      return resources.getString(identifier);
    }
    try
    {
      // Format arguments are applied only when an args array exists. Too few arguments for the
      // format are logged and give null.
      return resources.getString(identifier, args);
    }
    catch (MissingFormatArgumentException e)
    {
      Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.", e);
    }
    return null;
  }
  
  public Set asReadOnlySet()
  {
    // The lock is held only while the wrapper is made. The returned view reads the live set, so
    // later additions show through, and iterating it is not synchronized.
    synchronized ((HashSet)target)
    {
      return Collections.unmodifiableSet((HashSet)target);
    }
  }
  
  public String getParam(String key)
  {
    BaseBundle bundle = (Bundle)target;
    // Falls back to the long "gcm.notification." form of a key
    if (!bundle.containsKey(key) && key.startsWith("gcm.n."))
    {
      String alternateKey;
      if (!key.startsWith("gcm.n.")) {
        alternateKey = key;
      } else {
        alternateKey = key.replace("gcm.n.", "gcm.notification.");
      }
      // The long form is used only when it exists. When both forms are present, the short key
      // wins, and when neither is, getString returns null. For example, a bundle holding only
      // "gcm.notification.title" answers getParam("gcm.n.title").
      if (bundle.containsKey(alternateKey)) {
        key = alternateKey;
      }
    }
    return bundle.getString(key);
  }
  
  public long[] getVibrateTimings()
  {
    JSONArray array = getJSONArray("gcm.n.vibrate_timings");
    if (array == null) {
      return null;
    }
    try
    {
      // At least two entries are required: [0, 500, 200] gives {0, 500, 200}, while [500] is
      // logged and gives null.
      if (array.length() <= 1) {
        throw new JSONException("vibrateTimings have invalid length");
      }
      int length = array.length();
      long[] timings = new long[length];
      for (int index = 0; index < length; index++) {
        // optLong yields 0 for entries that cannot be read as numbers.
        timings[index] = array.optLong(index);
      }
      return timings;
    }
    catch (JSONException | NumberFormatException e)
    {
      Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings.");
    }
    return null;
  }
  
  public void notifyFragmentHost()
  {
    ((w_2)target).s.O();
  }
  
  public void onDismiss(View view)
  {
    // Detached views are left alone; attached ones are set to GONE before the dismiss is
    // dispatched to the bar.
    if (view.getParent() != null) {
      view.setVisibility(8);
    }
    ((TransientBar)target).dispatchDismiss(0);
  }
  
  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // Generic erasure makes this cast unchecked, so the throwable leaves unchanged while callers
    // write "throw sneakyThrow(e)".
    throw (T)thrown;
  }
}
