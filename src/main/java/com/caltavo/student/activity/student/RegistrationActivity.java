/*
 * Collects a student's name, phone number and 18-character ID to enrol in a school, with an
 * agreement checkbox that enables or disables both action buttons. The register button sends the
 * form through SchoolApi and picks the call by whether the "cId" extra is "-1"; the pay button
 * creates an order through OrderApi with the chosen set's price. pay turns an AliPayTaskBean into
 * a signed order string and hands it to a worker thread, and showPayResult reports a status code
 * in a dialog. The extras schoolId, showSet and cId must be present, and choiceSetID must be
 * present whenever showSet is true.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.AliPayTaskBean;
import com.rendatro.dialog.ConfirmDialog;
import com.rendatro.helper.DataUtils;
import com.rendatro.pay.SignUtils;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.OrderApi;
import com.caltavo.student.api.SchoolApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private EditText nameEdit, phoneEdit, idNumberEdit;
	private LinearLayout setLayout;
	private TextView setNameView, setPriceView;
	private ImageView agreeCheck;
	private TextView agreementView, registerButton, payButton;
	/**
	 * Starts true, so both buttons are enabled until the box is unchecked.
	 */
	private Boolean agreed = true;
	private String choiceSetId;
	private String choiceSetName;
	/**
	 * Read from the extras as an int and sent as its decimal string, so 3500 becomes "3500"; stays
	 * 0 when no set was passed.
	 */
	private int choiceSetPrice;
	private String schoolId;
	private ConfirmDialog payResultDialog;

	@SuppressLint("HandlerLeak")
	Handler payHandler = new RegistrationPayResultHandler(this);

	// EditText focus listener
	private void setFocusListener(EditText editText, int blockIndex) {
		// Each field gets its own listener with an index: 0 for name, 1 for phone and 2 for ID, as
		// setListeners passes them.
		editText.setOnFocusChangeListener(new RegistrationFocusListener(this, editText, blockIndex));
	}

	// ---------- Submit Registration Form ----------
	private void submitForm(String nickname, String phoneNumber, String idNumber, String choiceSetId) {
		// Check inputs validation
		if (!TextUtils.isEmpty(nickname)) {
			// Checks run in order: name not empty, phone not empty, phone valid per DataUtils, ID
			// not empty, ID exactly 18 characters. The first failure shows its toast and nothing
			// is sent; on success an order is created with the set price as text and the loading
			// dialog is shown.
			if (!TextUtils.isEmpty(phoneNumber)) {
				if (!DataUtils.isValidPhone(phoneNumber)) {
					// Toast : invalid phone number
					this.showToast(getResources().getString(R.string.toast_tip_invalid_phone_number));
				} else {
					if (!TextUtils.isEmpty(idNumber)) {
						if (idNumber.length() != 18) {
							// Toast : invalid ID number
							this.showToast(getResources().getString(R.string.toast_tip_invalid_id_number));
						} else {
							// Ali Pay
							new OrderApi().createOrder(nickname, idNumber, schoolId, phoneNumber, choiceSetId, String.valueOf(choiceSetPrice), new RegistrationAliPayCallback(this));
							showLoadingDialog();
						}
					} else {
						// Toast : no ID number
						this.showToast(getResources().getString(R.string.toast_tip_id_number));
					}
				}
			} else {
				// Toast : no phone number
				this.showToast(getResources().getString(R.string.toast_tip_phone_number));
			}
		} else {
			// Toast : no name
			this.showToast(getResources().getString(R.string.toast_tip_full_name));
		}
	}
	
	private void submitFormWithOption(String nickname, String phoneNumber, String idNumber, String choiceSetId, boolean trial) {
		// Check inputs validation
		if (!TextUtils.isEmpty(nickname)) {
			// Same checks as submitForm; trial true calls submitEnrollment with choiceSetId, while
			// false calls submitTrialEnrollment with the "cId" extra, each with its own callback.
			if (!TextUtils.isEmpty(phoneNumber)) {
				if (!DataUtils.isValidPhone(phoneNumber)) {
					// Toast : invalid phone number
					this.showToast(getResources().getString(R.string.toast_tip_invalid_phone_number));
				} else {
					if (!TextUtils.isEmpty(idNumber)) {
						if (idNumber.length() != 18) {
							// Toast : invalid ID number
							this.showToast(getResources().getString(R.string.toast_tip_invalid_id_number));
						} else {
							if(trial){
								new SchoolApi().submitEnrollment(nickname, idNumber, schoolId, phoneNumber, choiceSetId, new RegistrationSubmitCallback(this));
								showLoadingDialog();
							}else{
								new SchoolApi().submitTrialEnrollment(nickname, idNumber, schoolId, phoneNumber, getIntent().getExtras().getString("cId"), new RegistrationSaveCallback(this));
								showLoadingDialog();
							}
						}
					} else {
						// Toast : no ID number
						this.showToast(getResources().getString(R.string.toast_tip_id_number));
					}
				}
			} else {
				// Toast : no phone number
				this.showToast(getResources().getString(R.string.toast_tip_phone_number));
			}
		} else {
			// Toast : no name
			this.showToast(getResources().getString(R.string.toast_tip_full_name));
		}
	}

	/**
	 * Pay result
	 * @param resultStatus : pay result
	 */
	final void showPayResult(String resultStatus) {
		// "9000" shows the success text, "8000" the in-progress text, and any other status,
		// including an empty one, the failure text; resultStatus must not be null. The dialog's
		// listener also receives the status.
		String message = "";
		if (resultStatus.equals("9000")) {
			message = getString(R.string.pay_success);
		} else if(resultStatus.equals("8000")) {
			message = getString(R.string.pay_in_progress);
		} else {
			message = getString(R.string.pay_fail);
		}
		payResultDialog = new ConfirmDialog(RegistrationActivity.this,
				"支付结果", message, false, "", "确认", false);
		payResultDialog.setListener(new RegistrationPayResultClickListener(this, resultStatus));
		payResultDialog.show();
	}

	private void init() {
		findViews();
		setListeners();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
		idNumberEdit = (EditText) findViewById(R.id.id_number_edit);
		setLayout = (LinearLayout) findViewById(R.id.set_layout);
		setNameView = (TextView) findViewById(R.id.set_name_view);
		registerButton = (TextView) findViewById(R.id.register_button);
		payButton = (TextView) findViewById(R.id.pay_button);
		setPriceView = (TextView) findViewById(R.id.money_unit_text);
		agreementView = (TextView) findViewById(R.id.agreement_view);
		agreeCheck = (ImageView) findViewById(R.id.agree_check);
	}

	private void setListeners() {
		setFocusListener(nameEdit, 0);
		setFocusListener(phoneEdit, 1);
		setFocusListener(idNumberEdit, 2);
		setAgreementLink();
		updateAgreeState();
		titleBar.bindActivity(this);
		// showSet false hides the set row. When it is true, a choiceSetID of "-1" keeps the row
		// visible but leaves its name and price unset, and the price stays 0.
		if(!getIntent().getExtras().getBoolean("showSet")){
			setLayout.setVisibility(View.GONE);
		}else{
			setLayout.setVisibility(View.VISIBLE);
			choiceSetId = getIntent().getExtras().getString("choiceSetID");
			if(!choiceSetId.equals("-1")){
				choiceSetName = getIntent().getExtras().getString("choiceSetName");
				choiceSetPrice = getIntent().getExtras().getInt("choiceSetPrice");
				setNameView.setText(choiceSetName);
				setPriceView.setText(String.valueOf(choiceSetPrice));
			}
		}
		schoolId = getIntent().getExtras().getString("schoolId");
		registerButton.setOnClickListener(this);
		agreeCheck.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	/**
	 * Both buttons are restyled and made clickable or not together, so an unchecked agreement
	 * blocks register and pay alike.
	 */
	private void updateAgreeState() {
		if(agreed) {
			agreeCheck.setImageDrawable(
					getResources().getDrawable(R.drawable.btn_choice_on));
			registerButton.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_enabled_background));
			registerButton.setTextColor(
					getResources().getColor(R.color.white_text));
			registerButton.setClickable(true);
			payButton.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_enabled_background));
			payButton.setTextColor(
					getResources().getColor(R.color.white_text));
			payButton.setClickable(true);
		} else {
			agreeCheck.setImageDrawable(getResources().getDrawable(R.drawable.btn_choice_off));
			registerButton.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_disabled_background));
			registerButton.setTextColor(
					getResources().getColor(R.color.white_text_disabled));
			registerButton.setClickable(false);
			payButton.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_disabled_background));
			payButton.setTextColor(
					getResources().getColor(R.color.white_text_disabled));
			payButton.setClickable(false);
		}
	}

	/**
	 * Turns characters 7 to 17 of the agreement text into a blue link handled by
	 * RegistrationLawClickableSpan; the text must be at least 18 characters long or setSpan
	 * throws. LinkMovementMethod is what lets the span receive taps.
	 */
	private void setAgreementLink() {
		CharSequence text = agreementView.getText();
		SpannableString ss = new SpannableString(text);
		ClickableSpan clickableSpan = new RegistrationLawClickableSpan(this);
		ss.setSpan(clickableSpan, 7, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_link)), 7, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementView.setText(ss);
		agreementView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Returns the signature-type parameter that pay appends last to the payment string.
	 */
	public String initContactList() {
		String info = "sign_type=\"RSA\"";
		return info;
	}
	/**
	 * 拼接支付宝订单信息
	 */
	public String buildOrderInfo(AliPayTaskBean aliPayTaskBean) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + aliPayTaskBean.getPartner() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + aliPayTaskBean.getSeller_id() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + aliPayTaskBean.getOut_trade_no() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + aliPayTaskBean.getSubject() + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + aliPayTaskBean.getBody() + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + aliPayTaskBean.getTotal_fee() + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + aliPayTaskBean.getNotify_url() + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型
		orderInfo += "&payment_type=" + "\"" + aliPayTaskBean.getPayment_type() + "\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"15m\"";

		// 支付完成后跳转的页面路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;

	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String signOrder(String content, String rsaPrivate) {
		// Delegates RSA signing of the order string to SignUtils, using the private key from the
		// bean.
		return SignUtils.sign(content, rsaPrivate);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		context = this;
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agree_check:
			// Toggling runs updateAgreeState again so the buttons follow the checkbox at once.
			agreed = !agreed;
			updateAgreeState();
			break;
		case R.id.register_button:
			String name = nameEdit.getText().toString();
			String phoneNumber = phoneEdit.getText().toString();
			String idNumber = idNumberEdit.getText().toString();
			// A "cId" of "-1" takes the trial=true path, which is submitEnrollment; any other
			// value uses submitTrialEnrollment with that id.
			if(getIntent().getExtras().get("cId").equals("-1")){
				submitFormWithOption(name, phoneNumber, idNumber, choiceSetId,true);
			}else{
				submitFormWithOption(name, phoneNumber, idNumber, choiceSetId,false);
			}
			break;
		case R.id.pay_button:
			submitForm(nameEdit.getText().toString(),phoneEdit.getText().toString(),
					idNumberEdit.getText().toString(),choiceSetId);
			break;
		default:
			break;
		}
	}

	/**
	 * 调用支付宝支付
	 */
	public void pay(AliPayTaskBean aliPayTaskBean) {
		// 检查参数
		if (TextUtils.isEmpty(aliPayTaskBean.getPartner()) || TextUtils.isEmpty(aliPayTaskBean.getRsa_private())
				|| TextUtils.isEmpty(aliPayTaskBean.getSeller_id())) {
			// A missing partner, private key or seller id stops here with a warning dialog whose
			// button goes to RegistrationExitDialogListener; nothing is signed or sent.
			new AlertDialog.Builder(this).setTitle(getString(R.string.common_warning))
					.setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER").setPositiveButton(getString(R.string.common_ok),
							new RegistrationExitDialogListener(this)).show();
			return;
		}
		// 订单
		String orderInfo = buildOrderInfo(aliPayTaskBean);
		// 对订单做RSA 签名
		String sign = signOrder(orderInfo, aliPayTaskBean.getRsa_private());
		// The signature is URL-encoded as UTF-8 before it is quoted into the string, and the raw
		// signature is kept if encoding throws. The final form is
		// orderInfo&sign="…"&sign_type="RSA".
		try {
			// 对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 完整的订单信息
		final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + initContactList();
		// 启动支付工作线程
		Runnable payRunnable = new RegistrationAliPayRunnable(this, payInfo);
		// The payment step runs on its own thread with the full string, off the UI thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
