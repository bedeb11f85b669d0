/*
 * Holds one record's worth of text properties for coupons, orders, flight tickets, charter
 * listings, gifts, activities and home-page entries, each reached through its own getter and
 * setter pair. No accessor checks, converts or defaults its value, so every property reads null
 * until its setter runs. Properties are independent: setting one never changes another, even where
 * two names differ by a letter or two. Every field is a String and none is transient, so
 * serializing an instance carries every property that has been set. The one method with logic,
 * Data_Week, reads no field and turns yyyy-MM-dd text into a one-character Chinese weekday name,
 * falling back to the current day when the text is null or unparseable.
 */
package cn.elmerel.boject.http;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The class declares no constructor, so the compiler's public no-argument constructor is the only
 * way to create one; callers then fill in only the properties that fit the record at hand and
 * leave the rest null.
 */
public class Query_bin implements Serializable {
	/*商户连锁信息*/
	private String news_name;
	private String news_img;
	/**
	 * Identifiers such as this one are kept as text, so comparing two of them needs equals rather
	 * than ==, and leading zeros or other formatting survive exactly as set.
	 */
	private String news_id;


	/**
	 * Separate from cat_name further down; the two have different accessors and never share a
	 * value.
	 */
	private String cate_name;
	private String store_id;
	/**
	 * Kept apart from time, times, add_time, ordel_time and the other time properties; none is
	 * derived from another, so each must be set on its own.
	 */
	private String datetime;


	/**订单 */
	private String ordertimeymd;
	private String orders_id;/**<订单id */
	private String time;/**<下单的时间 */
	private String order_state;/**订单的状态 */
	/**优惠卷信息 */
	private String coupon_state;/**<优惠卷状态.*/
	private String coupon_desc;/**<优惠卷描述.*/
	/**
	 * A general id, distinct from orders_id, user_coupon_id, news_id, plane_id and name_id; its
	 * getter and setter sit much further down the class.
	 */
	private String id;
	private String user_coupon_id;/**<优惠卷编号 */
	/**
	 * The amount is stored as text and nothing here parses it, so a caller doing arithmetic must
	 * convert it and first handle null, which is what the getter gives until the setter runs.
	 */
	private String coupon_discount;/**<优惠卷减免金额 */
	private String coupon_end_time;/**<优惠卷截止时间 */
	private String coupon_name;/**<优惠卷名称 */
	private String use_type;

	//直接订票
	private String flighttype;/**<成人和儿童 */
	private String AirTerminal_s;/**<起飞航站楼 */
	private String AirTerminal_e;/**<降落航站楼 */
	/**
	 * A count held as text; a value such as "2" must be parsed before use, and Integer.parseInt
	 * would throw on null or empty text, so check before parsing.
	 */
	private String Num;/**<机票数量 */
	private String CabinType;
	private String audletAirportTax;/**<机场建设费 */
	private String Etime;/**<降落时间  */
    /**商城*/
	private String language_form;
	//订单
	private String pay_price;/**<订单价格 */
	/**
	 * Independent of time and ordertimeymd; each of these order-time properties is written and
	 * read on its own.
	 */
	private String ordel_time;/**<订单时间 */
	private String product_name;/**<产品名称 */
	//产品
	private String product_price;/**<产品价格 */

	//支持类型
	private String propelling_lang;/**推荐语言 */
	//首页
	private String cat_id;
	/**
	 * Paired with cat_id; both are separate from cate_name and their accessors are declared near
	 * the end of the class.
	 */
	private String cat_name;
	//搜索起飞城市跟降落城市
	private String scity;/**<起飞城市*/
	private String ecity;/**<降落城市*/
	/**
	 * Read and written only through getP and setP, declared well below.
	 */
	private String P;

	//航班信息
	private String AirLine;/**<航空公司 */
	private String flightno;/**<航班编号 MU5118*/
	private String aircn;/**<航班机型 A32*/
	private String Stime;/**<起飞时间 11:59*/
	private String sairdrome;/**< 起飞机场*/
	private String eairdrome;/**< 降落机场*/
	//机票票务 奖励活动.
	private String fees;/**< 订票手续费*/
	private String introduction;/**活动说明*/
	private String certificate_num;/**人数*/
	private String name;
	private String numtype;/**< 人数类型*/
	private String route_dates;/**<航期日期*/
	/**
	 * Independent of route_dates and route_date; no accessor derives one from another, so callers
	 * needing both forms must set both.
	 */
	private String route_dateymd;/**<航期*/
	private String add_time;
	//机票退改签
	private String reference_price;
	private String purchases_title;/***<飞行价格*/
	private String purchases_name;
	private String purchases_come;/**<机票优势*/
	private String purchases_departure;
	private String purchases_position;
	//添加礼物状态
	private String status;
	//礼物加评论内容
	private String content;
	private String stature;/**<礼物加评论的身高*/
	private String age;/**<礼物加评论的年龄*/
	private String constellation;
	private String stewardess_imgs;/**<礼物加评论的主打图片*/
	private String stewardess_private;
	private String end_times;/**<礼物加评论的截止时间*/
	//集赞信息
	private String credit_name;/**<集赞信息*/
	//列表页面
	private String is_register;
	private String is_pay;
	private String avator;
	private String contribution;/**<贡献值*/
	private String commission;/**<佣金*/

	//团订单
	private String partake;/**<参加人数*/
	/**
	 * Like the phone below, stored as plain text with no format check or masking; whatever is set
	 * is returned and serialized unchanged.
	 */
	private String true_name;
	private String phone;

	/**
	 * Every accessor pair from here down works the same way: the getter returns the field as last
	 * set, or null if never set, and the setter stores the reference given, accepting null or
	 * empty text without complaint.
	 */
	public String getPartake() {
		return partake;
	}

	public void setPartake(String partake) {
		this.partake = partake;
	}

	public String getOrdertimeymd() {
		return ordertimeymd;
	}

	public void setOrdertimeymd(String ordertimeymd) {
		this.ordertimeymd = ordertimeymd;
	}

	public String getRoute_dateymd() {
		return route_dateymd;
	}

	public void setRoute_dateymd(String route_dateymd) {
		this.route_dateymd = route_dateymd;
	}

	public String getScity() {
		return scity;
	}

	public void setScity(String scity) {
		this.scity = scity;
	}

	public String getEcity() {
		return ecity;
	}

	public void setEcity(String ecity) {
		this.ecity = ecity;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getCoupon_state() {
		return coupon_state;
	}

	public void setCoupon_state(String coupon_state) {
		this.coupon_state = coupon_state;
	}

	public String getCoupon_desc() {
		return coupon_desc;
	}

	public void setCoupon_desc(String coupon_desc) {
		this.coupon_desc = coupon_desc;
	}

	public String getUser_coupon_id() {
		return user_coupon_id;
	}

	public void setUser_coupon_id(String user_coupon_id) {
		this.user_coupon_id = user_coupon_id;
	}

	public String getCoupon_discount() {
		return coupon_discount;
	}

	public void setCoupon_discount(String coupon_discount) {
		this.coupon_discount = coupon_discount;
	}

	public String getCoupon_end_time() {
		return coupon_end_time;
	}

	public void setCoupon_end_time(String coupon_end_time) {
		this.coupon_end_time = coupon_end_time;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public String getUse_type() {
		return use_type;
	}

	public void setUse_type(String use_type) {
		this.use_type = use_type;
	}

	public String getRoute_dates() {
		return route_dates;
	}

	public void setRoute_dates(String route_dates) {
		this.route_dates = route_dates;
	}

	public String getNews_name() {
		return news_name;
	}

	public void setNews_name(String news_name) {
		this.news_name = news_name;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_img() {
		return news_img;
	}

	public void setNews_img(String news_img) {
		this.news_img = news_img;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getCredit_name() {
		return credit_name;
	}

	public void setCredit_name(String credit_name) {
		this.credit_name = credit_name;
	}

	/**
	 * Fields and accessors are interleaved through the class rather than grouped at the top, so a
	 * field's declaration may sit above or below the methods that use it.
	 */
	private String FlightIndex;
	public String getFlightIndex() {
		return FlightIndex;
	}

	public void setFlightIndex(String flightIndex) {
		// The field starts upper-case and the parameter lower-case, so this bare assignment writes
		// the field; renaming the parameter to FlightIndex would make it assign to itself and
		// leave the field unchanged.
		FlightIndex = flightIndex;
	}
	/**
	 * SeatIndex is declared below this getter, which Java allows because field names inside a
	 * method body resolve against the whole class.
	 */
	public String getSeatIndex() {
		return SeatIndex;
	}

	public void setSeatIndex(String seatIndex) {
		SeatIndex = seatIndex;
	}

	private String SeatIndex;
	private String plane_id;/*机票ID*/

	public String getPlane_id() {
		return plane_id;
	}

	public void setPlane_id(String plane_id) {
		this.plane_id = plane_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Separate from plane_type, use_type, numtype, aircraft_type and activity_type; each has its
	 * own accessors and none falls back to another.
	 */
	private String type;
	/*机票出发城市*/
	private String plane_startcity;
	private String plane_endcity;
	private String plane_price;
	private String small_image_long;
	/*星级跟类型*/
	private String grade;/*星级*/
	private String obode;/*类型*/

	public String getPlane_startcity() {
		return plane_startcity;
	}

	public void setPlane_startcity(String plane_startcity) {
		this.plane_startcity = plane_startcity;
	}

	public String getPlane_endcity() {
		return plane_endcity;
	}

	public void setPlane_endcity(String plane_endcity) {
		this.plane_endcity = plane_endcity;
	}

	public String getPlane_price() {
		return plane_price;
	}

	public void setPlane_price(String plane_price) {
		this.plane_price = plane_price;
	}

	public String getSmall_image_long() {
		return small_image_long;
	}

	public void setSmall_image_long(String small_image_long) {
		this.small_image_long = small_image_long;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getObode() {
		return obode;
	}

	public void setObode(String obode) {
		this.obode = obode;
	}

	public String getStature() {
		return stature;
	}

	public void setStature(String stature) {
		this.stature = stature;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getStewardess_private() {
		return stewardess_private;
	}

	public void setStewardess_private(String stewardess_private) {
		this.stewardess_private = stewardess_private;
	}

	public String getEnd_times() {
		return end_times;
	}

	public void setEnd_times(String end_times) {
		this.end_times = end_times;
	}

	/**
	 * Not the same property as time; the extra letter selects a different field, so a value stored
	 * with setTime is not returned by getTimes.
	 */
	private String times;



	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}




	/**
	 * Reads name_id, declared further down; it is unrelated to name and true_name.
	 */
	public String getName_id() {
		return name_id;
	}

	public void setName_id(String name_id) {
		this.name_id = name_id;
	}

	public String getOrdel_time() {
		return ordel_time;
	}

	public void setOrdel_time(String ordel_time) {
		this.ordel_time = ordel_time;
	}

	public String getPurchases_name() {
		return purchases_name;
	}

	public void setPurchases_name(String purchases_name) {
		this.purchases_name = purchases_name;
	}

	/**
	 * The property is spelled purchases_pice in the field and both accessors, so renaming it means
	 * changing all three together, along with every caller.
	 */
	public String getPurchases_pice() {
		return purchases_pice;
	}

	public void setPurchases_pice(String purchases_pice) {
		this.purchases_pice = purchases_pice;
	}

	private String name_id;
	private String purchases_pice;


	public String getOrders_id() {
		return orders_id;
	}

	public void setOrders_id(String orders_id) {
		this.orders_id = orders_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPurchases_come() {
		return purchases_come;
	}

	public void setPurchases_come(String purchases_come) {
		this.purchases_come = purchases_come;
	}

	public String getPurchases_departure() {
		return purchases_departure;
	}

	public void setPurchases_departure(String purchases_departure) {
		this.purchases_departure = purchases_departure;
	}

	public String getPurchases_title() {
		return purchases_title;
	}

	public void setPurchases_title(String purchases_title) {
		this.purchases_title = purchases_title;
	}

	public String getPurchases_position() {
		return purchases_position;
	}

	public void setPurchases_position(String purchases_position) {
		this.purchases_position = purchases_position;
	}

	public String getStewardess_imgs() {
		return stewardess_imgs;
	}

	public void setStewardess_imgs(String stewardess_imgs) {
		this.stewardess_imgs = stewardess_imgs;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}


	public String getLanguage_form() {
		return language_form;
	}

	public void setLanguage_form(String language_form) {
		this.language_form = language_form;
	}

	private String reason;
	/**
	 * Independent of grade and act_star_level; no conversion links these level values.
	 */
	private String start_level;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getStart_level() {
		return start_level;
	}

	public void setStart_level(String start_level) {
		this.start_level = start_level;
	}

	public String getIs_register() {
		return is_register;
	}

	public void setIs_register(String is_register) {
		this.is_register = is_register;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public String getPay_price() {
		return pay_price;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}


	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getContribution() {
		return contribution;
	}

	public void setContribution(String contribution) {
		this.contribution = contribution;
	}



	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}


	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}


	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}



	/**
	 * list_imgs and charter_imgs are declared below their accessors, under the charter-order
	 * heading.
	 */
	public String getList_imgs() {
		return list_imgs;
	}

	public void setList_imgs(String list_imgs) {
		this.list_imgs = list_imgs;
	}
	public String getCharter_imgs() {
		return charter_imgs;
	}

	public void setCharter_imgs(String charter_imgs) {
		this.charter_imgs = charter_imgs;
	}
	public String getReference_price() {
		return reference_price;
	}

	public void setReference_price(String reference_price) {
		this.reference_price = reference_price;
	}
	//包车订单
	private String list_imgs;
	private String charter_imgs;

	//包车机票
	private String details_commentary;
	private String company_name;
	private String company_logos;



	public String getDetails_commentary() {
		return details_commentary;
	}

	public void setDetails_commentary(String details_commentary) {
		this.details_commentary = details_commentary;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_logos() {
		return company_logos;
	}

	public void setCompany_logos(String company_logos) {
		this.company_logos = company_logos;
	}

	//包车机票展示
	private String img;
	private String endcity;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getEndcity() {
		return endcity;
	}

	public void setEndcity(String endcity) {
		this.endcity = endcity;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPropelling_lang() {
		return propelling_lang;
	}

	public void setPropelling_lang(String propelling_lang) {
		this.propelling_lang = propelling_lang;
	}

	/**
	 * Reads filght_date, a field distinct from flight_date declared further down; a value stored
	 * through setFlight_date is not visible here, and the reverse also holds.
	 */
	public String getFilght_date() {
		return filght_date;
	}

	public void setFilght_date(String filght_date) {
		this.filght_date = filght_date;
	}



	//包车机票筛选(城市)
	private String city;

	private String filght_date;
	/**
	 * desc is declared below under the hot-city heading, separate from coupon_desc, plane_desc and
	 * act_desc.
	 */
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}


	//热门城市
	private String title;
	private String desc;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlane_type() {
		return plane_type;
	}

	public void setPlane_type(String plane_type) {
		this.plane_type = plane_type;
	}

	private String plane_type;

	/*机票单程往返*/
	private String oldonewayprice;/*机票原价*/
	private String oldreturnprice;
	private String oneway_price;
	private String return_price;
	private String unit;/*单位*/

	public String getOldonewayprice() {
		return oldonewayprice;
	}

	public void setOldonewayprice(String oldonewayprice) {
		this.oldonewayprice = oldonewayprice;
	}

	public String getOldreturnprice() {
		return oldreturnprice;
	}

	public void setOldreturnprice(String oldreturnprice) {
		this.oldreturnprice = oldreturnprice;
	}

	public String getOneway_price() {
		return oneway_price;
	}

	public void setOneway_price(String oneway_price) {
		this.oneway_price = oneway_price;
	}

	public String getReturn_price() {
		return return_price;
	}

	public void setReturn_price(String return_price) {
		this.return_price = return_price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Stored apart from aircraft_originalprice; setting either one leaves the other unchanged, and
	 * nothing here builds one from the other.
	 */
	public String getAircraft_originalprice_html() {
		return aircraft_originalprice_html;
	}

	public void setAircraft_originalprice_html(String aircraft_originalprice_html) {
		this.aircraft_originalprice_html = aircraft_originalprice_html;
	}

	public String getAirTerminal_s() {
		return AirTerminal_s;
	}

	public void setAirTerminal_s(String airTerminal_s) {
		// As with the other capitalized fields, the lower-case parameter name is what lets this
		// assignment work without this.
		AirTerminal_s = airTerminal_s;
	}

	public String getAirTerminal_e() {
		return AirTerminal_e;
	}

	public void setAirTerminal_e(String airTerminal_e) {
		AirTerminal_e = airTerminal_e;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}

	public String getCabinType() {
		return CabinType;
	}

	public void setCabinType(String cabinType) {
		CabinType = cabinType;
	}

	public String getAudletAirportTax() {
		return audletAirportTax;
	}

	public void setAudletAirportTax(String audletAirportTax) {
		this.audletAirportTax = audletAirportTax;
	}
    private String aircraft_originalprice_html;/*机票原价格*/
	/**
	 * Reads aircraft_price_html, kept apart from aircraft_price in the same way as the
	 * original-price pair.
	 */
	public String getAircraft_price_html() {
		return aircraft_price_html;
	}

	public void setAircraft_price_html(String aircraft_price_html) {
		this.aircraft_price_html = aircraft_price_html;
	}

	private String aircraft_price_html;/*机票现价格*/
	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	private String stop;
	public String getStop() {
		return stop;
	}

	public void setStop(String stop) {
		this.stop = stop;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	/*首页*/
	private String mold_name;
	private String position;
	private String theprice;
	private String theoldprice;
	private String version;
	private String imgheardurl;
	/**
	 * The second flight-date property; see filght_date above, which holds its own value.
	 */
	private String flight_date;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * Separate from Num and certificate_num, though all three are counts held as text.
	 */
	private String number;


	public String getMold_name() {
		return mold_name;
	}

	public void setMold_name(String mold_name) {
		this.mold_name = mold_name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getTheprice() {
		return theprice;
	}

	public void setTheprice(String theprice) {
		this.theprice = theprice;
	}

	public String getTheoldprice() {
		return theoldprice;
	}

	public void setTheoldprice(String theoldprice) {
		this.theoldprice = theoldprice;
	}
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	public String getImgheardurl() {
		return imgheardurl;
	}

	public void setImgheardurl(String imgheardurl) {
		this.imgheardurl = imgheardurl;
	}

	public String getFlight_date() {
		return flight_date;
	}

	public void setFlight_date(String flight_date) {
		this.flight_date = flight_date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String act_pic;
	public String getAct_pic() {
		return act_pic;
	}

	public void setAct_pic(String act_pic) {
		this.act_pic = act_pic;
	}
	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	//以下是是机票商品展示
	private String aircraft_advance;//提前天数
	private String aircraft_cate;//飞机ID
	/**
	 * aircraft_catename and aircraft_name carry the same inline label but are distinct fields with
	 * their own accessors.
	 */
	private String aircraft_catename;//飞机名称
	private String aircraft_image;//飞机图片
	private String aircraft_model;//飞机类型
	private String aircraft_name;//飞机名称
	private String aircraft_originalprice;//原价
	private String aircraft_price;//总价
	private String aircraft_seat;//飞机座位
	private String aircraft_type;//飞机类型
	private String end_airport;//降落机场
	private String end_place;//降落国家
	private String end_time;//降落时间
	private String flight_time;//航班时间
	private String plane_desc;
	private String remaining_votes;//剩余张数
	private String route_date;//航期
	private String some_new;
	private String start_airport;//起飞机场
	private String start_place;//起飞国家
	/**
	 * Independent of Stime and act_start_time; each start-time property is set separately.
	 */
	private String start_time;
	/**
	 * One of several status-like properties, alongside status, order_state, coupon_state and
	 * is_del; none is derived from another.
	 */
	private String state;
	private String voyage;

	public String getAircraft_advance() {
		return aircraft_advance;
	}

	public void setAircraft_advance(String aircraft_advance) {
		this.aircraft_advance = aircraft_advance;
	}

	public String getAircraft_cate() {
		return aircraft_cate;
	}

	public void setAircraft_cate(String aircraft_cate) {
		this.aircraft_cate = aircraft_cate;
	}

	public String getAircraft_catename() {
		return aircraft_catename;
	}

	public void setAircraft_catename(String aircraft_catename) {
		this.aircraft_catename = aircraft_catename;
	}

	public String getAircraft_image() {
		return aircraft_image;
	}

	public void setAircraft_image(String aircraft_image) {
		this.aircraft_image = aircraft_image;
	}

	public String getAircraft_model() {
		return aircraft_model;
	}

	public void setAircraft_model(String aircraft_model) {
		this.aircraft_model = aircraft_model;
	}

	public String getAircraft_name() {
		return aircraft_name;
	}

	public void setAircraft_name(String aircraft_name) {
		this.aircraft_name = aircraft_name;
	}

	public String getAircraft_originalprice() {
		return aircraft_originalprice;
	}

	public void setAircraft_originalprice(String aircraft_originalprice) {
		this.aircraft_originalprice = aircraft_originalprice;
	}

	public String getAircraft_price() {
		return aircraft_price;
	}

	public void setAircraft_price(String aircraft_price) {
		this.aircraft_price = aircraft_price;
	}

	public String getAircraft_seat() {
		return aircraft_seat;
	}

	public void setAircraft_seat(String aircraft_seat) {
		this.aircraft_seat = aircraft_seat;
	}

	public String getAircraft_type() {
		return aircraft_type;
	}

	public void setAircraft_type(String aircraft_type) {
		this.aircraft_type = aircraft_type;
	}

	public String getEnd_airport() {
		return end_airport;
	}

	public void setEnd_airport(String end_airport) {
		this.end_airport = end_airport;
	}

	public String getEnd_place() {
		return end_place;
	}

	public void setEnd_place(String end_place) {
		this.end_place = end_place;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getFlight_time() {
		return flight_time;
	}

	public void setFlight_time(String flight_time) {
		this.flight_time = flight_time;
	}

	public String getPlane_desc() {
		return plane_desc;
	}

	public void setPlane_desc(String plane_desc) {
		this.plane_desc = plane_desc;
	}

	public String getRemaining_votes() {
		return remaining_votes;
	}

	public void setRemaining_votes(String remaining_votes) {
		this.remaining_votes = remaining_votes;
	}

	public String getRoute_date() {
		return route_date;
	}

	public void setRoute_date(String route_date) {
		this.route_date = route_date;
	}

	public String getSome_new() {
		return some_new;
	}

	public void setSome_new(String some_new) {
		this.some_new = some_new;
	}

	public String getStart_airport() {
		return start_airport;
	}

	public void setStart_airport(String start_airport) {
		this.start_airport = start_airport;
	}

	public String getStart_place() {
		return start_place;
	}

	public void setStart_place(String start_place) {
		this.start_place = start_place;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVoyage() {
		return voyage;
	}

	public void setVoyage(String voyage) {
		this.voyage = voyage;
	}


	public String getAct_title() {
		return act_title;
	}

	public void setAct_title(String act_title) {
		this.act_title = act_title;
	}

	public String getAct_desc() {
		return act_desc;
	}

	public void setAct_desc(String act_desc) {
		this.act_desc = act_desc;
	}

	public String getAct_main_figure() {
		return act_main_figure;
	}

	public void setAct_main_figure(String act_main_figure) {
		this.act_main_figure = act_main_figure;
	}

	public String getAct_start_time() {
		return act_start_time;
	}

	public void setAct_start_time(String act_start_time) {
		this.act_start_time = act_start_time;
	}

	public String getAct_end_time() {
		return act_end_time;
	}

	public void setAct_end_time(String act_end_time) {
		this.act_end_time = act_end_time;
	}

	public String getAct_is_free() {
		return act_is_free;
	}

	public void setAct_is_free(String act_is_free) {
		this.act_is_free = act_is_free;
	}

	public String getAct_star_level() {
		return act_star_level;
	}

	public void setAct_star_level(String act_star_level) {
		this.act_star_level = act_star_level;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}

	public String getAct_ctime() {
		return act_ctime;
	}

	public void setAct_ctime(String act_ctime) {
		this.act_ctime = act_ctime;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}


	/**
	 * These activity fields are declared after the accessors that use them, which works for the
	 * same reason as with SeatIndex.
	 */
	private String act_title;
	private String act_desc;
	private String act_main_figure;
	private String act_start_time;
	private String act_end_time;
	private String act_is_free;
	private String act_star_level;
	private String activity_type;
	private String act_ctime;
	private String is_del;

	public String getAirLine() {
		return AirLine;
	}

	public void setAirLine(String airLine) {
		AirLine = airLine;
	}


	/**
	 * Returns name only; true_name and name_id are separate and must be read through their own
	 * getters.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFees() {
		return fees;
	}

	public void setFees(String fees) {
		this.fees = fees;
	}

	public String getCertificate_num() {
		return certificate_num;
	}

	public void setCertificate_num(String certificate_num) {
		this.certificate_num = certificate_num;
	}


	public String getNumtype() {
		return numtype;
	}

	public void setNumtype(String numtype) {
		this.numtype = numtype;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	/**心意礼物**/

	public String getGift_name() {
		return gift_name;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

	public String getGift_image() {
		return gift_image;
	}

	public void setGift_image(String gift_image) {
		this.gift_image = gift_image;
	}

	public String getGift_price() {
		return gift_price;
	}

	public void setGift_price(String gift_price) {
		this.gift_price = gift_price;
	}

	public String getGift_num() {
		return gift_num;
	}

	public void setGift_num(String gift_num) {
		this.gift_num = gift_num;
	}

	public String getGift_grade() {
		return gift_grade;
	}

	public void setGift_grade(String gift_grade) {
		this.gift_grade = gift_grade;
	}

	private String gift_name;
	private String gift_image;
	private String gift_price;
	private String gift_num;
	private String gift_grade;

	public String getP() {
		return P;
	}

	/**
	 * The field is the single capital letter and the parameter the lower-case letter, so this
	 * assignment targets the field without this.
	 */
	public void setP(String p) {
		P = p;
	}
	public String getEairdrome() {
		return eairdrome;
	}

	public void setEairdrome(String eairdrome) {
		this.eairdrome = eairdrome;
	}

	public String getSairdrome() {
		return sairdrome;
	}

	public void setSairdrome(String sairdrome) {
		this.sairdrome = sairdrome;
	}

	public String getAircn() {
		return aircn;
	}

	public void setAircn(String aircn) {
		this.aircn = aircn;
	}

	public String getFlightno() {
		return flightno;
	}

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	public String getFlighttype() {
		return flighttype;
	}

	public void setFlighttype(String flighttype) {
		this.flighttype = flighttype;
	}

	public String getStime() {
		return Stime;
	}

	public void setStime(String stime) {
		Stime = stime;
	}

	public String getEtime() {
		return Etime;
	}

	public void setEtime(String etime) {
		Etime = etime;
	}

	/**
	 * Works out the weekday of a yyyy-MM-dd date and returns it as one Chinese character: 一 to 六
	 * for Monday to Saturday and 天 for Sunday. It uses no field of this object, so any instance
	 * gives the same answer for the same input and clock.
	 */
	public String Data_Week(String dataweek) {
		// Starts from the current moment in the default time zone and locale; that moment stays,
		// and its weekday is reported, whenever the input is skipped or fails to parse.
		Calendar c = Calendar.getInstance();
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. It
		// is lenient by default, so out-of-range parts roll over rather than fail: a month of 13
		// becomes the first month of the next year. Parsing also stops once the pattern is
		// matched, so text after the day, such as a time, is ignored.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		// Left null only if no check below matched, but DAY_OF_WEEK always holds one of the seven
		// constants tested, so one branch always assigns it.
		String Week = null;
		try {
			// Concatenating with empty text turns a null argument into the four letters null, so
			// this one test skips both a null argument and the literal text null without a
			// NullPointerException; either way the calendar keeps the current moment.
			if(!(dataweek + "").equals("null")) {
				// parse yields midnight at the start of the given day in the default zone, and
				// setTime replaces the whole moment, so the time of day from getInstance does not
				// carry into the result.
				c.setTime(format.parse(dataweek));
			}
		} catch (ParseException e) {
			// A failed parse, for example of empty text or text that does not begin with digits in
			// the pattern, is printed and swallowed; the method then returns today's weekday
			// rather than null or an exception.
			e.printStackTrace();
		}
		// The seven checks are separate ifs rather than else-ifs, but each call to get returns the
		// same field value, so exactly one matches; for a date falling on a Wednesday, get returns
		// 4 and only the Wednesday branch sets 三.
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			// Sunday, value 1, maps to 天 rather than to a numeral like the other six days.
			Week = "天";

		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			Week = "一";

		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			Week = "二";

		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			Week = "三";

		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			Week = "四";

		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			Week = "五";

		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			// Saturday is the last constant, value 7, so the seven checks cover the full range get
			// can return.
			Week = "六";

		}
		// The result is a single character with no prefix; any word placed before it is up to the
		// caller.
		return Week;
	}

}
