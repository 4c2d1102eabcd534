/*
 * Shows the payment dialog for one order and lets the user pay with WeChat or Alipay. A tap on a
 * pay option asks GrPayService for an order, with this dialog as the HttpCallBack. onResponse and
 * onFailure pass each reply, by request code, to one result method. That method saves a pending
 * record through DatabaseAdapter, then opens a web pay dialog, a QR dialog or the WeChat app, or
 * hands the order to GrControlAllPay. Results from GrControlAllPay come back through the handler,
 * which turns each message into one code sent through UiMessageUtils. The isPaying and needQrCode
 * fields link the click to the reply that follows it.
 */
package com.solsavio.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.alipay.GrResultChecker;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.bean.AlipayOrderResult;
import com.solsavio.gamesdk.bean.RechargeWebJavaBean;
import com.solsavio.gamesdk.control.GrControlAllPay;
import com.solsavio.gamesdk.service.GrPayService;
import com.solsavio.sdk.GrAPI;
import com.solsavio.sdk.SkinUtils;
import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.base.WeakHandler;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrUserPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.dialog.GrSmallDialog;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.AppUtils;
import com.solsavio.sdk.utils.DatabaseAdapter;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.GrRUtil;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.ToastUtils;
import com.solsavio.sdk.utils.UiMessageUtils;
import com.solsavio.sdk.utils.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GrPayDialog extends GrSmallDialog implements HttpCallBack {

	/**
	 * Holds the most recently constructed dialog. The constructor sets it, getInstance returns it,
	 * and the close button dismisses whatever it holds.
	 */
	private static GrPayDialog instance;
	private Activity activity;

	private ImageView closeBtn;
	private ImageView backBtn;
	private LinearLayout layoutWechat;
	private LinearLayout layoutAlipay;
	private ImageView titleIv;// 标题栏
	private TextView titleText; // 标题栏
	private TextView gameMoney;// 支付金额
	private TextView gameName;// 游戏名字
	private TextView roleName;// 角色名字
	private TextView phoneText;
	private TextView versionText; // 版本
	private TextView discountMoney;
	private TextView gameDiscount;// 游戏折扣
	private LinearLayout layoutDiscount;
	// 微信ID
	private String wxAppID;
	private IWXAPI api;
	private boolean isPaying;// 是否正在支付

	private GrControlAllPay payControl;

	private GrPayParams params;
	private DatabaseAdapter adapter;

	// 1 表示需要弹出二维码
	private int needQrCode = 0;

	/**
	 * Reads the WeChat app id from the manifest meta-data key and registers it with a new IWXAPI,
	 * which the click handler and the weixin_app path use. The DatabaseAdapter gets the
	 * application context rather than the activity.
	 */
	public GrPayDialog(Activity activity, GrPayParams params) {
		super(activity);
		wxAppID = Util.getStringFromMateData(activity, "SOLSAVIO_WX_APP_ID");
		api = WXAPIFactory.createWXAPI(activity, wxAppID, false);
		api.registerApp(wxAppID);
		this.activity = activity;
		instance = this;
		this.params = params;
		adapter = new DatabaseAdapter(GrSDK.getInstance().getApplication());
	}

	public static GrPayDialog getInstance() {
		return instance;
	}

	@Override
	protected void onStart() {
		super.onStart();
		onStart(SkinUtils.getWindowSize(), 0.90);
		// Turns off back-key cancelling, so the close button, which also reports the cancel
		// result, is the one way the user can leave.
		setCancelable(false);
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(GRR.layout.solsavio_pay_frame_solsavio, null);
	}

	@Override
	public void initView(View view) {
		titleText = view.findViewById(GrR.id.gr_dialog_title_bar);
		titleIv = view.findViewById(GrR.id.gr_dialog_title_bar_iv);
		closeBtn = view.findViewById(GrR.id.gr_dialog_title_bar_button_right);
		closeBtn.setOnClickListener(this);
		backBtn = view.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		backBtn.setOnClickListener(this);
		layoutDiscount = view.findViewById(GRR.id.discount_layout);
		layoutWechat = view.findViewById(GRR.id.solsavio_pay_solsavio_layout_wechat);
		layoutWechat.setOnClickListener(this);
		layoutAlipay = view.findViewById(GRR.id.solsavio_pay_solsavio_layout_alipay);
		layoutAlipay.setOnClickListener(this);
		gameMoney = view.findViewById(GRR.id.solsavio_pay_paymoney_solsavio);
		gameDiscount = view.findViewById(GRR.id.solsavio_pay_discount);
		gameName = view.findViewById(GRR.id.solsavio_pay_gamename_solsavio);
		roleName = view.findViewById(GRR.id.solsavio_pay_rolename_solsavio);
		phoneText = view.findViewById(GRR.id.solsavio_pay_solsavio_kf_phone);
		versionText = view.findViewById(GRR.id.solsavio_pay_sdkversion);
		discountMoney = view.findViewById(GRR.id.solsavio_pay_discount_money);
	}

	@Override
	public void updata(View view) {
		backBtn.setVisibility(View.GONE);
		closeBtn.setVisibility(View.VISIBLE);
		String discount = params.getDiscount() + "";
		// Fills the user id and name from the current session so that later database records and
		// service requests carry them.
		params.setUser_id(GrBaseInfo.getInstance().getSessionObj().getUid());
		params.setUser_name(GrBaseInfo.getInstance().getSessionObj().getUname());
		// Strips the currency character so the amount can be parsed. For example, "27元" becomes
		// "27".
		params.setPaid_amount(params.getPaid_amount().replace("元", ""));
		Log.i("GAO_RE", "params : " + params);
		gameMoney.setText(params.getPaid_amount());
		// The discount row is hidden only when the discount's text form is empty.
		if (discount.equals("")) {
			layoutDiscount.setVisibility(View.GONE);
			discountMoney.setVisibility(View.INVISIBLE);
		} else {
			layoutDiscount.setVisibility(View.VISIBLE);
			discountMoney.setVisibility(View.VISIBLE);
			gameDiscount.setText(discount);
			try {
				// Worked example: price "30" and paid amount "27" give 3.0. Rounding ×100/100.0
				// keeps two decimals, so the label reads "优惠3.0元". A parse failure leaves the
				// label unset and sets GrAPI.GETORDER_STATU to 4.
				double _money = Double.parseDouble(params.getPrice())
						- Double.parseDouble(params.getPaid_amount());
				discountMoney.setText("优惠" + Math.round(_money * 100) / 100.0 + "元");
			} catch (Exception e) {
				GrAPI.GETORDER_STATU = 4;
				e.printStackTrace();
			}
		}
		versionText.setText("D" + GrPlatform.newInstance().getVersion());
		roleName.setText(params.getRoleName());
		phoneText.setText("客服电话：" + SPUtil.getString("solsavio_kfaddress_phonenum"));
		gameName.setText(AppUtils.getApplicationName(activity));
		titleText.setText("支付中心");
		titleIv.setImageResource(GrRUtil.drawable("gr_pay_title"));
		this.setCanceledOnTouchOutside(false);
		// payControl is created only here. aliPayUploadResult and aliPayOrderResult depend on it
		// and pass it this dialog's handler.
		payControl = new GrControlAllPay(activity, handler);
		// A flag value of 1 hides that pay option for this order.
		if (params.getHideAlipay() == 1) {
			layoutAlipay.setVisibility(View.GONE);
		}
		if (params.getHideWx() == 1) {
			layoutWechat.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeBtn) {
			if (instance != null) {
				instance.dismiss();
			}
			// Reports result 11, "pay cancel", to the SDK after closing.
			GrSDK.getInstance().onResult(11, "pay cancel");
		} else if (v == layoutWechat) {
			// isPaying blocks a second order request while one is pending. dismiss and the failure
			// paths clear it.
			if (isPaying) {
				return;
			}
			isPaying = true;
			needQrCode = 0;
			// Without the WeChat app installed, needQrCode is 1. The server request then asks for
			// a QR code, and weChatResult shows it instead of launching the app.
			if (!api.isWXAppInstalled()) {
				LogUtil.d("no isWXAppInstalled");
				needQrCode = 1;
			} else {
				LogUtil.d("isWXAppInstalled");
				needQrCode = 0;

			}
			if (params == null) {
				isPaying = false;
				LogUtil.i("toPay wechat params is null");
				return;
			}
			DialogHelper.showProgressDialog(activity, GRR.style.solsavio_LoginDialog,
					activity.getString(GRR.string.solsavio_is_loading));

			GrPayService.getInstance().weChatUploadWeb(params, needQrCode, this);
		} else if (v == layoutAlipay) {
			if (isPaying) {
				return;
			}
			isPaying = true;
			if (params == null) {
				isPaying = false;
				LogUtil.i("toPay params is null");
				return;
			}
			needQrCode = 0;
			DialogHelper.showProgressDialog(activity, GRR.style.solsavio_LoginDialog,
					activity.getString(GRR.string.solsavio_is_loading));
			// With aliPayWay 0 the order is fetched through aliPayUpload (request code 30, then
			// aliPayUploadResult). Any other value uses the web request (code 25, then
			// aliPayResult), with needQrCode set from whether Alipay is installed.
			if (params.getAliPayWay() == 0) {
				GrPayService.getInstance().aliPayUpload(params, this);
			} else {
				if (!AppUtils.isAlipayInstalled(activity)) {
					LogUtil.d("no isAlipayInstalled");
					needQrCode = 1;
				} else {
					LogUtil.d("isAlipayInstalled");
					needQrCode = 0;
				}
				GrPayService.getInstance().aliPayUploadWeb(params, needQrCode, this);
			}
		}
	}

	/**
	 * Every message ends with the progress dialog hidden. Each message except -980 also sends one
	 * code through UiMessageUtils and dismisses this dialog. Codes not listed stay at the default
	 * -978, and -975 is forwarded as -151.
	 */
	private WeakHandler handler = new WeakHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int code = -978;
			switch (msg.what) {
			case -980:
				DialogHelper.hideProgressDialog();
				return false;
			case -979:
				code = -979;
				break;
			case -975:
				code = -151;
				break;
			case -973:
				// For content like "resultStatus={9000};memo={}", the substring between
				// "resultStatus={" and "};memo=" gives the status "9000".
				String content = (String) msg.obj;
				try {
					String status = content.substring(content.indexOf("resultStatus=")
							+ ("resultStatus={").length(), content.indexOf("};memo="));

					// The code becomes -979 only when checkSign returns something other than 1 and
					// the status is "9000". Otherwise it stays -978.
					int result = new GrResultChecker(content).checkSign();
					if (result != 1) {
						if (status.equals("9000")) {
							code = -979;
						}
					}
				} catch (Exception e) {
					// Missing markers or null content throw here, and code 1 is sent.
					e.printStackTrace();
					code = 1;
				}
				break;
			default:
				break;
			}
			DialogHelper.hideProgressDialog();
			UiMessageUtils.getInstance().send(code);
			dismiss();
			return false;
		}
	});

	private void dialog(Activity activity, String content, String qrCode) {
		// This dialog closes first, and the QR dialog then shows the amount. Its completion goes
		// to payCallback.
		dismiss();
		GrInterceptDialog dialog = new GrInterceptDialog(activity, content, qrCode, params.getPaid_amount(),
				new GrInterceptDialog.OnComleteListener() {
					@Override
					public void onComplete() {
						payCallback();
					}
				});
		dialog.show();
	}

	private void payCallback() {
		// Quick repeated completions are dropped, so -290 is sent once per tap.
		if (Util.isFastDoubleClick()) {
			return;
		}
		UiMessageUtils.getInstance().send(-290);
	}

	@Override
	public void dismiss() {
		// Clearing isPaying here lets every path that closes the dialog re-enable the pay buttons.
		isPaying = false;
		super.dismiss();
	}

	public void aliPayResult(RechargeWebJavaBean result) {
		DialogHelper.hideProgressDialog();
		if (result == null) {
			ToastUtils.toastShow("提交数据失败，请重新下单");
			isPaying = false;
			dismiss();
			return;
		}
		// 存储
		GrUserPayParams upp = new GrUserPayParams();
		upp.setPayParams(params);
		upp.setUid(params.getUser_id());
		upp.setUser_name(params.getUser_name());
		upp.setState(0);
		adapter.create(upp);

		// 存储结束
		if (needQrCode == 1) {
			if (result.getQrcode() != null) {
				dialog(activity, "请使用支付宝扫描二维码以完成支付", result.getQrcode());
				isPaying = false;
				dismiss();
				return;
			}
		}
		// The reply is used only when msg and orderid are non-null, pay_url is non-empty and ret
		// is not 0. A ret of 1 opens the web pay dialog, and any other ret shows the server
		// message.
		if (result.getMsg() != null && result.getOrderid() != null && !result.getPay_url().equals("")
				&& result.getRet() != 0) {
			if (result.getRet() != 1) {
				ToastUtils.toastShow(result.getMsg() + "");
				isPaying = false;
			} else {
				GrWebReDialog wrb = new GrWebReDialog(getActivity(), result.getPay_url(), params.getOrderID(), null,
						"alipay");
				wrb.show();
			}
			dismiss();
		} else {
			ToastUtils.toastShow("提交数据失败，请重新下单");
			dismiss();
			LogUtil.i("alipay params null , return");
		}
	}

	private void aliPayUploadResult(String result) {
		DialogHelper.hideProgressDialog();
		GrUserPayParams upp = new GrUserPayParams();
		upp.setPayParams(params);
		upp.setUid(params.getUser_id());
		upp.setUser_name(params.getUser_name());
		upp.setState(0);
		adapter.create(upp);
		isPaying = false;
		// A null result, whether from a failure or the text "-1", goes through the handler as
		// -978. That sends -978 and dismisses.
		if (result == null || result.equals("-1")) {
			handler.sendEmptyMessage(-978);
			return;
		}
		int ret = -100;
		String msg = null;
		String orderString = null;
		// Text that is not a JSON object leaves ret at -100, so it takes the error branch below.
		if (result.startsWith("{")) {
			try {
				JSONObject json = new JSONObject(result);
				ret = json.optInt("ret");
				msg = json.optString("msg");
				orderString = json.optString("orderString");
			} catch (JSONException e) {
				dismiss();
				e.printStackTrace();
			}
		}
		if (ret != 1) {
			ToastUtils.toastShow(msg + "");
			dismiss();
			return;
		}
		// Only ret 1 reaches here, and the server's orderString is handed to GrControlAllPay.
		payControl.alipay(orderString);
	}

	private void aliPayOrderResult(AlipayOrderResult result) {
		DialogHelper.hideProgressDialog();
		// A reply needs msg and orderid to be handled. Without them the dialog closes with the
		// generic failure toast.
		if (result != null && result.getMsg() != null && result.getOrderid() != null) {
			if (result.getRet() != 1) {
				ToastUtils.toastShow(result.getMsg() + "");
				// A ret other than 1 also sends -978 through the handler, so UiMessageUtils
				// receives a result.
				handler.sendEmptyMessage(-978);
				isPaying = false;
				dismiss();
				return;
			}
			GrUserPayParams upp = new GrUserPayParams();
			upp.setPayParams(params);
			upp.setUid(params.getUser_id());
			upp.setUser_name(params.getUser_name());
			upp.setState(0);
			adapter.create(upp);
			// The order is handed to GrControlAllPay with the original params, not the reply,
			// after the pending record is saved.
			payControl.upmpPay(params);
			dismiss();
			return;
		}
		dismiss();
		ToastUtils.toastShow("提交数据失败，请重新下单");
	}

	private void weChatResult(RechargeWebJavaBean result) {
		DialogHelper.hideProgressDialog();
		if (result == null) {
			ToastUtils.toastShow("提交数据失败，请重新下单");
			dismiss();
			return;
		}
		// Unlike the Alipay web path, a ret other than 1 fails before anything is saved.
		if (result.getRet() != 1) {
			ToastUtils.toastShow(result.getMsg() + "");
			isPaying = false;
			dismiss();
			return;
		}
		// 添加存储
		GrUserPayParams upp = new GrUserPayParams();
		upp.setPayParams(params);
		upp.setUid(params.getUser_id());
		upp.setUser_name(params.getUser_name());
		upp.setState(0);
		adapter.create(upp);
		if (needQrCode == 1) {
			if (result.getQrcode() != null) {
				dialog(activity, "请使用微信扫描二维码以完成支付", result.getQrcode());
				isPaying = false;
				dismiss();
				return;
			}
		}
		// pay_way selects the route. No pay_way, or an unknown one, opens the web pay dialog.
		// weixin_h5 opens it with the referer URL when one is given. weixin_app builds a PayReq
		// from the server's fields and sends it through IWXAPI to the WeChat app.
		if (result.getMsg() != null && result.getOrderid() != null && !result.getPay_url().equals("")
				&& result.getRet() != 0) {
			if (result.getPay_way() == null) {
				GrWebReDialog wrb = new GrWebReDialog(getActivity(), result.getPay_url(), params.getOrderID(), null,
						"wei");
				wrb.show();
			} else if (result.getPay_way().equals("weixin_h5")) {
				if (result.getReferer_url() != null) {
					GrWebReDialog wrb = new GrWebReDialog(getActivity(), result.getPay_url(), params.getOrderID(),
							result.getReferer_url(), "wei");
					wrb.show();
					dismiss();
					return;
				} else {
					GrWebReDialog wrb = new GrWebReDialog(getActivity(), result.getPay_url(), params.getOrderID(), null,
							"wei");
					wrb.show();
				}
			} else if (result.getPay_way().equals("weixin_app")) {
				PayReq request = new PayReq();
				request.appId = result.getResult().getAppId();
				request.partnerId = result.getResult().getPartnerId();
				request.prepayId = result.getResult().getPrepayId();
				request.nonceStr = result.getResult().getNonceStr();
				request.timeStamp = result.getResult().getTimeStamp();
				request.packageValue = result.getResult().getPackageValue();
				request.sign = result.getResult().getPaySign();
				request.extData = "app data";
				api.sendReq(request);
			} else {
				GrWebReDialog wrb = new GrWebReDialog(getActivity(), result.getPay_url(), params.getOrderID(), null,
						"wei");
				wrb.show();
			}
			dismiss();
		} else {
			ToastUtils.toastShow("提交数据失败，请重新下单");
			dismiss();
			LogUtil.i("wx params null , return");
		}
	}

	/**
	 * Each request code calls the same result method as onResponse with null, so every failure
	 * takes that method's null branch. Other codes are ignored.
	 */
	@Override
	public void onFailure(int requestCode, String msg) {
		switch (requestCode) {
		case 24:
			weChatResult(null);
			break;
		case 25:
			aliPayResult(null);
			break;
		case 29:
			aliPayOrderResult(null);
			break;
		case 30:
			aliPayUploadResult(null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(int requestCode, Object result) {
		switch (requestCode) {
		case 24:
			weChatResult((RechargeWebJavaBean) result);
			break;
		case 25:
			aliPayResult((RechargeWebJavaBean) result);
			break;
		case 29:
			aliPayOrderResult((AlipayOrderResult) result);
			break;
		case 30:
			aliPayUploadResult((String) result);
			break;
		}
	}

}
