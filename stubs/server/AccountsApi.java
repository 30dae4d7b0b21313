package server;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): accounts. Logging in, the school list, registering with a
 * code sent by SMS, the forgotten and the initial password, the agreement page and the feedback
 * box. The SMS gateway can't be had: the server makes each code, keeps it to check, and prints it
 * on its console in place of sending it.
 */
public class AccountsApi {
	/** one code sent by SMS: to whom, the code, and whether it was for registering */
	static class SmsCode {
		final String sendId;
		final String phone;
		final String code;
		final boolean forRegister;

		SmsCode(String sendId, String phone, String code, boolean forRegister) {
			this.sendId = sendId;
			this.phone = phone;
			this.code = code;
			this.forRegister = forRegister;
		}
	}

	/** the schools, in the order the list shows them: {id, schoolName, schoolIntro} */
	static final List<JSONObject> schools = new CopyOnWriteArrayList<JSONObject>();
	/** the codes sent, by SendID */
	static final Map<String, SmsCode> codes = new ConcurrentHashMap<String, SmsCode>();
	/** phones whose code for a new password has been checked, until the password is set */
	static final Set<String> verified = ConcurrentHashMap.newKeySet();
	/** the feedback received: {type, state, target, Context} */
	public static final List<JSONObject> feedback = new CopyOnWriteArrayList<JSONObject>();

	private static final AtomicInteger nextSendId = new AtomicInteger(1000);
	private static final AtomicInteger nextSchoolId = new AtomicInteger();
	private static final Random random = new Random();

	static void register() {
		addSchool("第一中学", "市第一中学");
		addSchool("实验小学", "市实验小学");
		addSchool("师范大学", "省师范大学");

		ChatServer.route("Home/DoLogin", AccountsApi::login);
		ChatServer.route("Admin/GetSchoolInfoList", request -> {
			JSONArray list = new JSONArray();
			for (JSONObject school : schools) {
				list.put(school);
			}
			return new JSONObject().put("list", list).toString();
		});
		ChatServer.route("IMpro/NewSendMemberCodeForSMS", request -> sendCode(request.get("Phone").trim(), true));
		ChatServer.route("IMpro/NewSendMemberPwdCodeForSMS", request -> sendCode(request.get("Phone").trim(), false));
		ChatServer.route("IMpro/SubCheckMemberSMSCode", AccountsApi::checkCode);
		ChatServer.route("Admin/RegUserInfo", AccountsApi::registerUser);
		ChatServer.route("Admin/EditPwd", request -> {
			String phone = request.get("phone").trim();
			Users.User user = Users.byLogin(phone);
			if (user == null || !verified.remove(phone)) {
				return result(false, "请先验证手机号");
			}
			if (request.get("pwd").isEmpty()) {
				return result(false, "密码不能为空");
			}
			user.password = request.get("pwd");
			return result(true, "密码修改成功");
		});
		ChatServer.route("Home/UpUserInfoPwd", request -> {
			Users.User user = Users.byLogin(request.get("login"));
			if (user == null) {
				return result(false, "用户不存在");
			}
			if (!user.password.equals(request.get("oldPwd"))) {
				return result(false, "原密码错误");
			}
			if (request.get("newPwd").isEmpty()) {
				return result(false, "密码不能为空");
			}
			user.password = request.get("newPwd");
			return result(true, "密码修改成功");
		});
		ChatServer.route("Home/RegisterRule", request -> "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
				+ "<body><h3>用户协议</h3><p>使用本软件即表示同意遵守学校的使用规定。</p>"
				+ "<button id=\"agree\" onclick=\"window.school.AgreeProtocol()\">同意</button></body></html>");
		ChatServer.route("Home/DoEvaluate", request -> {
			feedback.add(new JSONObject().put("type", request.get("type")).put("state", request.get("state"))
					.put("target", request.get("target")).put("Context", request.get("Context")));
			return new JSONObject().put("options", "感谢您的反馈").toString();
		});
	}

	/** Adds a school to the list that registering offers, and returns its id. */
	public static String addSchool(String name, String intro) {
		try {
			String id = String.valueOf(nextSchoolId.incrementAndGet());
			schools.add(new JSONObject().put("id", id).put("schoolName", name).put("schoolIntro", intro));
			return id;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** success: {options: the profile}; failure: {options: null, msg} */
	private static String login(Request request) throws Exception {
		Users.User user = Users.byLogin(request.get("login"));
		if (user == null) {
			return new JSONObject().put("options", JSONObject.NULL).put("msg", "用户不存在").toString();
		}
		if (!user.password.equals(request.get("password"))) {
			return new JSONObject().put("options", JSONObject.NULL).put("msg", "密码错误").toString();
		}
		return new JSONObject().put("options", user.info).put("msg", "").toString();
	}

	/** {options: "" and the SendID, or the reason the code was not sent} */
	private static String sendCode(String phone, boolean forRegister) throws Exception {
		if (!phone.matches("\\d{6,15}")) {
			return new JSONObject().put("options", "手机号不正确").put("SendID", "").toString();
		}
		if (forRegister && Users.byLogin(phone) != null) {
			return new JSONObject().put("options", "该手机号已注册").put("SendID", "").toString();
		}
		if (!forRegister && Users.byLogin(phone) == null) {
			return new JSONObject().put("options", "该手机号未注册").put("SendID", "").toString();
		}
		String code = String.format("%04d", random.nextInt(10000));
		SmsCode sms = new SmsCode(String.valueOf(nextSendId.incrementAndGet()), phone, code, forRegister);
		codes.put(sms.sendId, sms);
		System.out.println("[SMS to " + phone + "] 您的验证码是" + code + "，请勿泄露。");
		return new JSONObject().put("options", "").put("SendID", sms.sendId).toString();
	}

	private static boolean matches(String sendId, String phone, String code, boolean forRegister) {
		SmsCode sms = codes.get(sendId);
		return sms != null && sms.forRegister == forRegister && sms.phone.equals(phone) && sms.code.equals(code);
	}

	/** {options: ""} when the code for a new password is right, else the reason */
	private static String checkCode(Request request) throws Exception {
		String phone = request.get("Phone").trim();
		if (!matches(request.get("SendID"), phone, request.get("Code").trim(), false)) {
			return new JSONObject().put("options", "验证码错误").toString();
		}
		codes.remove(request.get("SendID"));
		verified.add(phone);
		return new JSONObject().put("options", "").toString();
	}

	private static String registerUser(Request request) throws Exception {
		String phone = request.get("phone").trim();
		if (!matches(request.get("sendId"), phone, request.get("code").trim(), true)) {
			return result(false, "验证码错误");
		}
		JSONObject school = null;
		for (JSONObject s : schools) {
			if (s.getString("id").equals(request.get("sid"))) {
				school = s;
			}
		}
		if (school == null) {
			return result(false, "请选择学校");
		}
		if (request.get("pwd").isEmpty() || request.get("nick").trim().isEmpty()) {
			return result(false, "昵称和密码不能为空");
		}
		Users.User user = Users.create(phone, request.get("pwd"), request.get("nick").trim(),
				request.getInt("gender", 0), school.getString("id"), school.getString("schoolName"));
		if (user == null) {
			return result(false, "该手机号已注册");
		}
		codes.remove(request.get("sendId"));
		return result(true, "注册成功");
	}

	static String result(boolean flag, String msg) throws Exception {
		return new JSONObject().put("flag", flag).put("msg", msg).toString();
	}
}
