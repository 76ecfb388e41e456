package content;

import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import app.alarm.ui.TranslatedText;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.AnchorageSearchExpiredActivity;
import de.lordenor.ankeralarm.AnchorageSearchTestActivity;
import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.model.AnchorSearchTest;

import http.Call;
import http.Callback;
import http.Response;

import net.ErrorBody;

import prefs.PreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Retrofit callbacks chosen by kind: kind 12 is the answer to the anchorage-search test request,
 * kind 13 (any other kind) the sailing-tip categories.
 */
public final class ContentInfoImpl<T> implements Callback<T> {
  public final int kind;
  public Object target;

  public ContentInfoImpl(int kind, Object target) {
      this.kind = kind;
      this.target = target;
  }

  @Override
  public void onResponse(Call request, Response response) {try {switch (kind) {
    case 12: {
      AnchorageSearchTestActivity activity = (AnchorageSearchTestActivity) target;
      if (response.raw.isSuccessful()) {
        Log.d("AnchorageSearchTestActivity", "response successful");
        AnchorSearchTest result = (AnchorSearchTest) response.body;
        if (result != null) {
          // Parsed with the device's default locale. Text that does not match the pattern throws,
          // and nothing is stored.
          Date anchorAlarmEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .parse(
              result.date
            );
          if (anchorAlarmEnd != null) {
            // The end time is stored in epoch milliseconds before navigating, so the next screen
            // can read it.
            PreferencesHelper
              .getPreferences(activity)
              .edit()
              .putLong("anchorageSearchExpirationDate",
                anchorAlarmEnd.getTime()
              )
              .apply();
            activity.finish();

            // An end time equal to now counts as expired.
            if(anchorAlarmEnd.compareTo(new Date()) > 0) {
              Intent anchoragesearch = new Intent(activity, AnchorageSearchActivity.class);
              activity.startActivity(anchoragesearch);
            } else {
              Intent anchoragesearchExpired = new Intent(activity, AnchorageSearchExpiredActivity.class);
              activity.startActivity(anchoragesearchExpired);
            }
          }
        }
      } else {
        Log.d("AnchorageSearchTestActivity", "response unsuccessful");
        ErrorBody errorBody = response.errorBody;
        if (errorBody != null) {
          Log.d("AnchorageSearchTestActivity", errorBody.string());
        }
      }
      break;
    }
    default: {
      CreateSailingTipActivity activity = (CreateSailingTipActivity) target;
      if (response.raw.isSuccessful()) {
        Log.d("CreateSailingTipActivity", "response successful");
        ErrorBody result = (ErrorBody) response.body;
        if (result != null) {
          // Tips are appended to the existing list without clearing it first, so every successful
          // response adds to what is already there.
          JSONArray jsonTips = new JSONArray(result.string());
          for (int i = 0; i < jsonTips.length(); i++) {
            activity.pendingTips.add(new TranslatedText(jsonTips.getJSONObject(i)));
          }

          ArrayList<TranslatedText> pendingTips = activity.pendingTips;
          ArrayList names = new ArrayList(pendingTips.size());
          
          Iterator it = pendingTips.iterator();
        	while (it.hasNext()) {
            names.add(((TranslatedText) it.next()).getLocalizedName());
          }
          String[] categoryNames = (String[]) names.toArray(new String[0]);
          
          EditText editText = ((TextInputLayout) activity.findViewById(R.id.createSailingTipCategories)).getEditText();
          MaterialAutoCompleteTextView categoryField = null;
          if (editText instanceof MaterialAutoCompleteTextView) {
            categoryField = (MaterialAutoCompleteTextView) editText;
          }
          // If the field is not an AutoCompleteField, no items are set.
          if (categoryField == null) {
              break;
          }
          categoryField.setSimpleItems(categoryNames);
        }
      } else {
        Log.d("CreateSailingTipActivity", "response unsuccessful");
        ErrorBody errorBody = response.errorBody;
        if (errorBody != null) {
          Log.d("CreateSailingTipActivity", errorBody.string());
        }
      }
      break;
    }
  }} catch (Throwable t) {
    throw sneakyThrow(t);
  }}

  @Override
  public void onFailure(Call request, Throwable t) {
    switch (kind) {
      case 12: {
        Log.d("AnchorageSearchTestActivity", "onFailure request=" + request.request() + "\n" + t.getMessage(), t);
        break;
      }
      default: {
        Log.d("CreateSailingTipActivity", "onFailure request=" + request.request() + "\n" + t.getMessage(), t);
        break;
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Type erasure makes the cast unchecked, so the original throwable is thrown as is. The
      // return type lets callers write throw sneakyThrow(t).
      throw (T) thrown;
  }
}
