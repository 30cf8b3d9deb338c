/*
 * Sends payment-related requests to the app's server and turns each reply into a call on a
 * caller-supplied listener. Every public method follows the same path. It builds a parameter map
 * whose "event" value names the operation, optionally adds a JSON string under "jsonStr", and
 * posts it through ServerLoopj. It then handles the reply in an anonymous callback. A reply goes
 * through ServerModel; on success its dataObject is handed to a PaymentParserJson (or
 * AccountParserJson) method, and any failure becomes a listener onError call with either the
 * server's message or a generic string resource. The methods keep no state between calls, so they
 * can be called in any order.
 */
package ir.obvaria.maso.pardakht.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountSubscribtionModel;
import ir.obvaria.maso.account.data.parsers.AccountParserJson;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.pardakht.data.model.PayResultModel;
import ir.obvaria.maso.pardakht.data.parsers.PaymentParserJson;
import ir.obvaria.maso.pardakht.ui.listeners.BalanceHistoryListener;
import ir.obvaria.maso.pardakht.ui.listeners.PaymentGetCostListener;
import ir.obvaria.maso.pardakht.ui.listeners.PaymentHistoryListener;
import ir.obvaria.maso.pardakht.ui.listeners.PurchasePayCompletedListener;
import ir.obvaria.maso.pardakht.ui.listeners.SubscriptionHistoryListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.ui.listener.TaskCompletedListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Results reach callers only through the listener argument, never as a return value; getString and
 * getContext used throughout come from Remote.
 */
public class PaymentApiRemote extends Remote {

	Context context;

	/**
	 * The context is handed to Remote and also kept in the field; the methods below read it back
	 * through getContext().
	 */
	public PaymentApiRemote(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Sends the three values under the keys "cacheToken", "token" and "cons", which differ from
	 * the "sku"/"mrt" keys used by addCache, addFree and the other purchase methods, so the server
	 * side must expect these exact names.
	 */
	public void completeCachePayment(final PurchasePayCompletedListener completedListener, final String token, String sku, String mrt) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			// The event string is the only thing telling the server which operation is requested,
			// since all methods post through the same postDefaultRequest call.
			params.put("event", "pardakht_complate_cache");

			JSONObject jObject = new JSONObject();

			jObject.put("cacheToken", token);
			jObject.put("token", sku);
			jObject.put("cons", mrt);

			params.put("jsonStr", jObject.toString());

			// The listener parameter is declared final so this anonymous Callback can capture it;
			// the callback runs later, after this method has returned from postDefaultRequest.
			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						// A null or empty reply body is treated like any other failure and yields
						// the generic err_geting_data message.
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							// Both a null ServerModel and an unsuccessful one are handled below,
							// so a reply that parses but carries no usable model still ends in
							// onError.
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									// A null PayResultModel from the parser is reported as the
									// generic error rather than passed on, so
									// onPurchasePayCompleted only ever receives a non-null result.
									PayResultModel result = new PaymentParserJson(getContext()).parsePayResult(serverModel.dataObject);

									if (result != null) {
										completedListener.onPurchasePayCompleted(result);
									} else {
										completedListener.onError(getString(R.string.err_geting_data));
									}
								} else {
									// Server messages are shown to the user unless they start with
									// "SecurityError": for example "Invalid token" is forwarded
									// verbatim, while "SecurityError: bad sign" is replaced by the
									// generic string. A null message makes startsWith throw, which
									// the catch below turns into the generic error too.
									if (!serverModel.message.startsWith("SecurityError")) {
										completedListener.onError(serverModel.message);
									} else {
										completedListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								completedListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							completedListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						// This catch also covers a body that is not valid JSON, since the
						// JSONObject constructor above throws on it.
						ErrorHandlerRemote.printException(e);
						completedListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					// Transport-level failures arrive here with a numeric code; handleAuthError is
					// given the code first, then ErrorHandlerRemote maps the same code to the text
					// the listener receives.
					NLog.print("ServerLoopj onFail responseCode: " + i);
					Constants.getInstance().handleAuthError(getContext(), i);
					completedListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			// Reached when building the request fails, for example a JSONException from put; no
			// request has been sent in that case.
			completedListener.onError(getString(R.string.err_geting_data));
		}
	}

	/**
	 * The mkt argument is sent under the key "type".
	 */
	public void getCost(final PaymentGetCostListener getCostListener, String mkt) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("event", "pardakht_getCost");

			JSONObject jObject = new JSONObject();

			jObject.put("type", mkt);

			params.put("jsonStr", jObject.toString());

			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									// All four reads below parse the same dataObject, each with
									// its own parser instance; any exception from one of them
									// skips the listener success call and ends in the generic
									// error.
									AccountSubscribtionModel subscribtion = new AccountParserJson(getContext()).parseSubscription(serverModel.dataObject);
									PaymentParserJson parser = new PaymentParserJson(getContext());
									String photoUrl = new PaymentParserJson(getContext()).getImage(serverModel.dataObject);
									int typeMonthCount = new PaymentParserJson(getContext()).getTax(serverModel.dataObject);

									// parsePayCostList runs while the arguments are evaluated, so
									// a parse failure there also lands in the catch below instead
									// of reaching onPaymentCostReceived.
									getCostListener.onPaymentCostReceived(subscribtion, parser.parsePayCostList(serverModel.dataObject), photoUrl, typeMonthCount);
								} else {
									// Unlike completeCachePayment, this check tests for a null or
									// empty message first, so such a message produces the generic
									// error without throwing.
									if (!NHelperString.isNullOrEmpty(serverModel.message) && !serverModel.message.startsWith("SecurityError")) {
										getCostListener.onError(serverModel.message);
									} else {
										getCostListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								getCostListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							getCostListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						ErrorHandlerRemote.printException(e);
						getCostListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					NLog.print("ServerLoopj onFail responseCode: " + i);
					// No handleAuthError call is made here, so an authentication failure code on
					// this request is only mapped to a message.
					getCostListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			getCostListener.onError(getString(R.string.err_geting_data));
		}
	}

	/**
	 * Only the event is sent; there is no "jsonStr" parameter, so the server gets no filter or
	 * page and the whole reply is parsed as one history list.
	 */
	public void getPaymentHistory(final PaymentHistoryListener paymentHistoryListener) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("event", "pardakht_history");

			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									// Whatever parsePaymentHistoryList returns, including null, is
									// passed straight to the listener without a check.
									paymentHistoryListener.onPaymentHistoryReceived(new PaymentParserJson(getContext()).parsePaymentHistoryList(serverModel.dataObject));
								} else {
									// A null message throws in startsWith and is caught below,
									// giving the generic error.
									if (!serverModel.message.startsWith("SecurityError")) {
										paymentHistoryListener.onError(serverModel.message);
									} else {
										paymentHistoryListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								paymentHistoryListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							paymentHistoryListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						ErrorHandlerRemote.printException(e);
						paymentHistoryListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					NLog.print("ServerLoopj onFail responseCode: " + i);
					paymentHistoryListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			// Unlike completeCachePayment, payBalance and addCache, this outer catch logs the
			// exception before reporting it.
			ErrorHandlerRemote.printException(e);
			paymentHistoryListener.onError(getString(R.string.err_geting_data));
		}
	}

	/**
	 * Sends only the token, under the same "cacheToken" key completeCachePayment uses; the reply
	 * is handled exactly as in completeCachePayment.
	 */
	public void payBalance(final PurchasePayCompletedListener completedListener, String token) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("event", "pardakht_pay_balance");

			JSONObject jObject = new JSONObject();

			jObject.put("cacheToken", token);

			params.put("jsonStr", jObject.toString());

			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									PayResultModel result = new PaymentParserJson(getContext()).parsePayResult(serverModel.dataObject);

									if (result != null) {
										completedListener.onPurchasePayCompleted(result);
									} else {
										completedListener.onError(getString(R.string.err_geting_data));
									}
								} else {
									if (!serverModel.message.startsWith("SecurityError")) {
										completedListener.onError(serverModel.message);
									} else {
										completedListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								completedListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							completedListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						ErrorHandlerRemote.printException(e);
						completedListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					NLog.print("ServerLoopj onFail responseCode: " + i);
					Constants.getInstance().handleAuthError(getContext(), i);
					completedListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			completedListener.onError(getString(R.string.err_geting_data));
		}
	}

	/**
	 * The desc, sku and mrt values are sent unchanged, and any of them may be null as far as this
	 * method is concerned.
	 */
	public void reportPaymentError(final TaskCompletedChangeListener changeListener, String desc, String sku, String mrt) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("event", "pardakht_error");

			JSONObject jObject = new JSONObject();

			jObject.put("desc", desc);
			jObject.put("sku", sku);
			jObject.put("mrt", mrt);

			params.put("jsonStr", jObject.toString());

			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									// Success carries no data to the caller: dataObject is not
									// read, and onCompleted takes no arguments.
									changeListener.onCompleted();
								} else {
									// Empty and null messages are filtered before startsWith, as
									// in getCost.
									if (!NHelperString.isNullOrEmpty(serverModel.message) && !serverModel.message.startsWith("SecurityError")) {
										changeListener.onError(serverModel.message);
									} else {
										changeListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								changeListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							changeListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						ErrorHandlerRemote.printException(e);
						changeListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					NLog.print("ServerLoopj onFail responseCode: " + i);
					changeListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			changeListener.onError(getString(R.string.err_geting_data));
		}
	}

	/**
	 * The page number is sent as a JSON number; this method does no range check on it, so 0 or
	 * negative values reach the server unchanged.
	 */
	public void getSubscriptionHistory(final SubscriptionHistoryListener historyListener, int page) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("event", "pardakht_sub_history");

			JSONObject jObject = new JSONObject();

			jObject.put("page", page);

			params.put("jsonStr", jObject.toString());

			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									// The parsed list goes to the listener without a null check,
									// as in getPaymentHistory.
									historyListener.onSubscriptionHistoryReceived(new PaymentParserJson(getContext()).parseSubscriptionHistoryList(serverModel.dataObject));
								} else {
									if (!serverModel.message.startsWith("SecurityError")) {
										historyListener.onError(serverModel.message);
									} else {
										historyListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								historyListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							historyListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						ErrorHandlerRemote.printException(e);
						historyListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					NLog.print("ServerLoopj onFail responseCode: " + i);
					// Unlike getPaymentHistory, this history request passes auth failure codes to
					// handleAuthError.
					Constants.getInstance().handleAuthError(getContext(), i);
					historyListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			ErrorHandlerRemote.printException(e);
			historyListener.onError(getString(R.string.err_geting_data));
		}
	}

	/**
	 * Sends the code together with sku and mrt; a successful reply is parsed into a PayResultModel
	 * just like a cache payment.
	 */
	public void addCache(final PurchasePayCompletedListener completedListener, final String code, String sku, String mrt) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("event", "pardakht_add_cache");

			JSONObject jObject = new JSONObject();

			jObject.put("code", code);
			jObject.put("sku", sku);
			jObject.put("mrt", mrt);

			params.put("jsonStr", jObject.toString());

			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									PayResultModel result = new PaymentParserJson(getContext()).parsePayResult(serverModel.dataObject);

									if (result != null) {
										completedListener.onPurchasePayCompleted(result);
									} else {
										completedListener.onError(getString(R.string.err_geting_data));
									}
								} else {
									// A null message throws here and ends in the generic error
									// through the catch below.
									if (!serverModel.message.startsWith("SecurityError")) {
										completedListener.onError(serverModel.message);
									} else {
										completedListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								completedListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							completedListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						ErrorHandlerRemote.printException(e);
						completedListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					NLog.print("ServerLoopj onFail responseCode: " + i);
					Constants.getInstance().handleAuthError(getContext(), i);
					completedListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			completedListener.onError(getString(R.string.err_geting_data));
		}
	}

	/**
	 * Sends only sku and mrt, with no code or token; the reply handling matches addCache.
	 */
	public void addFree(final PurchasePayCompletedListener completedListener, String sku, String mrt) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("event", "pardakht_add_free");

			JSONObject jObject = new JSONObject();

			jObject.put("sku", sku);
			jObject.put("mrt", mrt);

			params.put("jsonStr", jObject.toString());

			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									// The same PayResultModel parsing is used as for paid
									// purchases, so the listener cannot tell a free addition apart
									// from a paid one by the callback alone.
									PayResultModel result = new PaymentParserJson(getContext()).parsePayResult(serverModel.dataObject);

									if (result != null) {
										completedListener.onPurchasePayCompleted(result);
									} else {
										completedListener.onError(getString(R.string.err_geting_data));
									}
								} else {
									if (!serverModel.message.startsWith("SecurityError")) {
										completedListener.onError(serverModel.message);
									} else {
										completedListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								completedListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							completedListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						ErrorHandlerRemote.printException(e);
						completedListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					NLog.print("ServerLoopj onFail responseCode: " + i);
					Constants.getInstance().handleAuthError(getContext(), i);
					completedListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			completedListener.onError(getString(R.string.err_geting_data));
		}
	}

	/**
	 * Both ints are sent as JSON numbers under "page" and "type": for example page 2 and type 1
	 * produce a jsonStr whose page value is 2 and whose type value is 1.
	 */
	public void getBalanceHistory(final BalanceHistoryListener balanceHistoryListener, int type, int page) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("event", "pardakht_balance_history");

			JSONObject jObject = new JSONObject();

			jObject.put("page", page);
			jObject.put("type", type);

			params.put("jsonStr", jObject.toString());

			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									// The parsed balance list is passed on without a null check.
									balanceHistoryListener.onBalanceHistoryReceived(new PaymentParserJson(getContext()).parseBalanceHistoryList(serverModel.dataObject));
								} else {
									if (!serverModel.message.startsWith("SecurityError")) {
										balanceHistoryListener.onError(serverModel.message);
									} else {
										balanceHistoryListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								balanceHistoryListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							balanceHistoryListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						ErrorHandlerRemote.printException(e);
						balanceHistoryListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					NLog.print("ServerLoopj onFail responseCode: " + i);
					Constants.getInstance().handleAuthError(getContext(), i);
					balanceHistoryListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			// The exception is logged and then reported as the generic error.
			ErrorHandlerRemote.printException(e);
			balanceHistoryListener.onError(getString(R.string.err_geting_data));
		}
	}

	/**
	 * Uses TaskCompletedListener, so a valid code is reported through onSuccess with a description
	 * string rather than through a purchase result.
	 */
	public void checkDiscount(final TaskCompletedListener completedListener, String code, String sku, String mrt) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("event", "pardakht_discount_check");

			JSONObject jObject = new JSONObject();

			jObject.put("code", code);
			jObject.put("sku", sku);
			jObject.put("mrt", mrt);

			params.put("jsonStr", jObject.toString());

			new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

				@Override
				public void onSuccess(String string) {
					try {
						if (!NHelperString.isNullOrEmpty(string)) {
							JSONObject jObject = new JSONObject(string);
							ServerModel serverModel = new ServerModel().parse(jObject);

							if (serverModel != null) {
								if (serverModel.success) {// اجرای موفقیت آمیز سرویس
									// Only the description read by getDescription reaches the
									// caller; any other fields in dataObject are ignored here.
									completedListener.onSuccess(new PaymentParserJson(getContext()).getDescription(serverModel.dataObject));
								} else {
									// A null or empty message is filtered before startsWith, so
									// such a reply yields the generic error without throwing.
									if (!NHelperString.isNullOrEmpty(serverModel.message) && !serverModel.message.startsWith("SecurityError")) {
										completedListener.onError(serverModel.message);
									} else {
										completedListener.onError(getString(R.string.err_geting_data));
									}
								}
							} else {
								completedListener.onError(getString(R.string.err_geting_data));
							}
						} else {
							completedListener.onError(getString(R.string.err_geting_data));
						}
					} catch (Exception e) {
						ErrorHandlerRemote.printException(e);
						completedListener.onError(getString(R.string.err_geting_data));
					}
				}

				@Override
				public void onError(int i) {
					NLog.print("ServerLoopj onFail responseCode: " + i);
					// As with getCost and reportPaymentError, no handleAuthError call is made, so
					// the code is only turned into a message.
					completedListener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), i));
				}
			}).postDefaultRequest();
		} catch (Exception e) {
			completedListener.onError(getString(R.string.err_geting_data));
		}
	}
}
