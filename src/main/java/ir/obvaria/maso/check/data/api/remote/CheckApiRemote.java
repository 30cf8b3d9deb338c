/*
 * Sends check operations to the server and reports each outcome back through a listener callback.
 * Each public method packs its arguments into a JSONObject and serializes it into the "jsonStr"
 * parameter. An "event" name beside it selects the operation, and the request is posted with
 * ServerLoopj's postDefaultRequest. The success callback parses the body into a ServerModel: a
 * true success flag takes the listener's success path (a parsed check list, a parsed id, or plain
 * completion), and anything else becomes a localized error string. HTTP failures go first to
 * Constants.handleAuthError and then to the listener.
 */
package ir.obvaria.maso.check.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.check.data.parsers.CheckParserJson;
import ir.obvaria.maso.check.ui.listeners.CheckListener;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckApiRemote extends Remote
{
  public CheckApiRemote(Context context)
  {
    super(context);
  }

  /**
   * Requests one page of checks filtered by ledger, type, search text, date range and status.
   * Values are sent as given, and a null string argument drops its key, because JSONObject.put
   * with a null value removes the key instead of storing it.
   */
  public void getChecks(final CheckListener listener, String ledgerToken, final int type, String search, String dateStart, String dateEnd, int status, int page)
  {
    try
    {
      NLog.print("status: " + status);

      HashMap<String, String> params = new HashMap<>();
      // The five methods here differ only in this event name, the payload and which listener
      // method they call; all of them share the same callback pattern.
      params.put("event", "check_get");

      JSONObject js = new JSONObject();
      js.put("type", type);
      js.put("ledgerToken", ledgerToken);
      js.put("search", search);
      js.put("dateStart", dateStart);
      js.put("dateEnd", dateEnd);
      js.put("status", status);
      js.put("page", page);

      params.put("jsonStr", js.toString());

      // Results reach the caller only through the listener, never as a return value, so callers
      // must not expect data when this method returns.
      new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback()
      {
        @Override
        public void onSuccess(String content)
        {
          try
          {
            // A null or empty body is treated as a failure with the generic fetch-error text,
            // since there is nothing to parse.
            if (!NHelperString.isNullOrEmpty(content))
            {
              // This local js hides the request object built above. A malformed body throws
              // JSONException, which the catch below turns into the generic error.
              JSONObject js = new JSONObject(content);
              ServerModel serverModel = new ServerModel().parse(js);
              // A null model or a false success flag sends the server's message through
              // getRemoteErrorText; if the model is null, an empty string is passed instead.
              if (serverModel != null && serverModel.success)
              {
                // type is declared final so this anonymous callback can read it for the log line.
                NLog.print("result: " + type + "  " + content);
                // A successful response without a data object still calls onChecked, with null, so
                // listeners must treat null as no checks.
                if (serverModel.dataObject != null)
                  listener.onChecked(new CheckParserJson(getContext()).parseChecks(serverModel.dataObject));
                else
                  listener.onChecked(null);
              } else
                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
            } else
              listener.onError(getString(R.string.err_geting_data));
          } catch (Exception e)
          {
            // Any exception in this block lands here, including one thrown by the listener's own
            // success handler, and ends in onError with the generic text.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
          }
        }

        @Override
        public void onError(int responseCode)
        {
          NLog.print("ServerLoopj onFail responseCode: " + responseCode);
          // Auth handling sees the raw response code before the listener is told about the error.
          Constants.getInstance().handleAuthError(getContext(), responseCode);
          listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
        }
      }).postDefaultRequest();
    } catch (Exception e)
    {
      // Reached when building the JSON or starting the request throws before any callback runs;
      // the listener still receives the generic error.
      ErrorHandlerRemote.printException(e);
      listener.onError(getString(R.string.err_geting_data));
    }
  }

  /**
   * Creates a check in the given ledger. price travels as the caller's string, and remind is sent
   * as a number, for example true gives "remind":1.
   */
  public void addCheck(final TaskCompletedAddListener listener, String ledgerToken, int type, String customer, int bankId, int status, String num, String price, String dateStart, String dateDue, String desc, String img, boolean remind)
  {
    try
    {
      HashMap<String, String> params = new HashMap<>();
      params.put("event", "check_add");

      JSONObject js = new JSONObject();
      js.put("ledgerToken", ledgerToken);
      js.put("type", type);
      js.put("customer", customer);
      js.put("status", status);
      // The argument is bankId, but the key sent to the server is "bank"; editCheck uses the same
      // key.
      js.put("bank", bankId);
      js.put("num", num);
      js.put("price", price);
      js.put("dateStart", dateStart);
      js.put("dateDue", dateDue);
      js.put("desc", desc);
      js.put("img", img);
      js.put("remind", remind ? 1 : 0);

      params.put("jsonStr", js.toString());

      new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback()
      {
        @Override
        public void onSuccess(String content)
        {
          try
          {
            if (!NHelperString.isNullOrEmpty(content))
            {
              JSONObject js = new JSONObject(content);
              ServerModel serverModel = new ServerModel().parse(js);
              if (serverModel != null && serverModel.success)
              {
                // The new check's id is parsed from dataObject by CheckParserJson.parseId and
                // passed to onSuccess. dataObject is handed over as is, null or not.
                listener.onSuccess(new CheckParserJson(getContext()).parseId(serverModel.dataObject));
              } else
                listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
            } else
              listener.onFailure(getString(R.string.err_geting_data));
          } catch (Exception e)
          {
            ErrorHandlerRemote.printException(e);
            listener.onFailure(getString(R.string.err_geting_data));
          }
        }

        @Override
        public void onError(int responseCode)
        {
          NLog.print("ServerLoopj onFail responseCode: " + responseCode);
          Constants.getInstance().handleAuthError(getContext(), responseCode);
          listener.onFailure(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
        }
      }).postDefaultRequest();
    } catch (Exception e)
    {
      ErrorHandlerRemote.printException(e);
      listener.onFailure(getString(R.string.err_geting_data));
    }
  }

  /**
   * Updates the check with this id. Unlike addCheck it sends no ledgerToken, and it adds imgDel.
   * imgDel is a boxed Boolean that is unboxed by the ternary below, so passing null throws
   * NullPointerException, which the outer catch reports as the generic error.
   */
  public void editCheck(final TaskCompletedChangeListener listener, int id, int type, String customer, int bankId, int status, String num, String price, String dateStart, String dateDue, String desc, String img, Boolean imgDel, boolean remind)
  {
    try
    {
      HashMap<String, String> params = new HashMap<>();
      params.put("event", "check_edit");

      JSONObject js = new JSONObject();
      js.put("type", type);
      js.put("customer", customer);
      js.put("status", status);
      js.put("bank", bankId);
      js.put("num", num);
      js.put("price", price);
      js.put("dateStart", dateStart);
      js.put("dateDue", dateDue);
      js.put("desc", desc);
      js.put("img", img);
      js.put("id", id);
      js.put("imgDel", imgDel ? 1 : 0);
      js.put("remind", remind ? 1 : 0);

      params.put("jsonStr", js.toString());

      new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback()
      {
        @Override
        public void onSuccess(String content)
        {
          try
          {
            if (!NHelperString.isNullOrEmpty(content))
            {
              JSONObject js = new JSONObject(content);
              ServerModel serverModel = new ServerModel().parse(js);
              if (serverModel != null && serverModel.success)
              {
                // Only the success flag matters for an edit; any dataObject in the response is
                // ignored.
                listener.onCompleted();
              } else
                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
            } else
              listener.onError(getString(R.string.err_geting_data));
          } catch (Exception e)
          {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
          }
        }

        @Override
        public void onError(int responseCode)
        {
          NLog.print("ServerLoopj onFail responseCode: " + responseCode);
          Constants.getInstance().handleAuthError(getContext(), responseCode);
          listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
        }
      }).postDefaultRequest();
    } catch (Exception e)
    {
      ErrorHandlerRemote.printException(e);
      listener.onError(getString(R.string.err_geting_data));
    }
  }

  /**
   * Deletes the check with this id inside the given ledger; the response is handled exactly as in
   * editCheck.
   */
  public void deleteCheck(final TaskCompletedChangeListener listener, int id, String ledgerToken)
  {
    try
    {
      HashMap<String, String> params = new HashMap<>();
      params.put("event", "check_delete");

      JSONObject js = new JSONObject();
      js.put("id", id);
      js.put("ledgerToken", ledgerToken);

      params.put("jsonStr", js.toString());

      new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback()
      {
        @Override
        public void onSuccess(String content)
        {
          try
          {
            if (!NHelperString.isNullOrEmpty(content))
            {
              JSONObject js = new JSONObject(content);
              ServerModel serverModel = new ServerModel().parse(js);
              if (serverModel != null && serverModel.success)
              {
                listener.onCompleted();
              } else
                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
            } else
              listener.onError(getString(R.string.err_geting_data));
          } catch (Exception e)
          {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
          }
        }

        @Override
        public void onError(int responseCode)
        {
          NLog.print("ServerLoopj onFail responseCode: " + responseCode);
          Constants.getInstance().handleAuthError(getContext(), responseCode);
          listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
        }
      }).postDefaultRequest();
    } catch (Exception e)
    {
      ErrorHandlerRemote.printException(e);
      listener.onError(getString(R.string.err_geting_data));
    }
  }

  /**
   * Sends only the id and the new status number, with no ledgerToken; success is reported as plain
   * completion.
   */
  public void changeCheckStatus(final TaskCompletedChangeListener listener, int id, int status)
  {
    try
    {
      HashMap<String, String> params = new HashMap<>();
      params.put("event", "check_status");

      JSONObject js = new JSONObject();
      js.put("id", id);
      js.put("status", status);

      params.put("jsonStr", js.toString());

      new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback()
      {
        @Override
        public void onSuccess(String content)
        {
          try
          {
            if (!NHelperString.isNullOrEmpty(content))
            {
              JSONObject js = new JSONObject(content);
              ServerModel serverModel = new ServerModel().parse(js);
              if (serverModel != null && serverModel.success)
              {
                listener.onCompleted();
              } else
                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
            } else
              listener.onError(getString(R.string.err_geting_data));
          } catch (Exception e)
          {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
          }
        }

        @Override
        public void onError(int responseCode)
        {
          NLog.print("ServerLoopj onFail responseCode: " + responseCode);
          Constants.getInstance().handleAuthError(getContext(), responseCode);
          listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
        }
      }).postDefaultRequest();
    } catch (Exception e)
    {
      ErrorHandlerRemote.printException(e);
      listener.onError(getString(R.string.err_geting_data));
    }
  }
}
