/*
 * Holds the app's server endpoints as string constants: a few absolute base paths for uploaded
 * images, and many request URLs built by appending an act and usually an op query value to one
 * shared private prefix. Templates containing %s are meant to be completed by positional
 * formatting before use, while plain ones are sent as they are, with any extra fields supplied
 * separately, for example through HttpClient's POST overload that takes RequestParams. The class
 * has no methods, and its only state is the static strings fixed when it is first loaded.
 */
package cn.elmerel.boject.http;

public class Urls {
//    公共URL
    public static final String HOUSEKEEPER_PRODUCT_IMAGE_PUBLIC = "http://app.example/data/upload/plane/keeper/1/";
    /**
     * This prefix ends in "?", so every suffix below starts directly with "act=" and needs no
     * leading "&". It is declared before all its users because Java rejects a simple-name forward
     * reference in a static initializer. It is not final, so the concatenations are computed once
     * at class initialization rather than inlined as compile-time constants, and reassigning it
     * later would not change any URL already built.
     */
    private static String URL = "http://app.example/mobile/index.php?";
    //--------------------航班首页相关---------------------------------------------------------------
    public static final String HOME_URL = URL + "act=lbjindex";
    public static final String CITY_URL = URL+"act=flightlist&op=citycode";
    /**
     * The three %s markers are filled in order as start city, end city and date. Plain formatting
     * does not percent-encode, so values containing "&", "=" or spaces would split or corrupt the
     * query.
     */
    public static final String QUERY_AIR = URL+"act=flightlist&op=GetFlightList&scity=%s&ecity=%s&date=%s";

//    -----------------------------包机首页相机地址------------------------------------------------
    public static final String BUSINESS_HOME = URL + "act=plane_lbj&op=index";
    /**
     * Each id-style template like this takes one value, so for example a cateid of 3 yields a URL
     * ending in "cateid=3".
     */
    public static final String BUSINESS_HOME_ONEKEY = URL+"act=plane_lbj&op=typelist&cateid=%s";
    public static final String BUSINESS_HOME_DETAILS = URL +"act=plane_lbj&op=planeinfo&id=%s";
    public static final String HELICOPTER_DETAILS = URL+"act=plane_lbj&op=helicopterinfo&id=%s";
     /**
      * This and the other upload paths end with "/", so an image file name returned by the server
      * can be appended directly with no separator.
      */
     public static final String BUSINESS_HOME_DETAILS_PIC = "http://app.example/data/upload/plane/banner/1/";
//     -----------------------------推广首页相机地址------------------------------------------------
    public static final String TG_URL = "http://app.example/data/upload/shop/tuiguang/1/";

//   -----------------------------我的地址-------------------------------------------------------------
    public static final String LOGIN = URL + "act=login";
    public static final String USER_CENTER = URL+"act=member_user&op=index";
    public static final String PROPAGANDA = URL + "act=keeper_product&op=propaganda";
    public static final String COMMON_INFO = URL+"act=member_people&op=all";
    /**
     * Argument order is name, type, number, then key; passing the session key first would silently
     * put it in the name field.
     */
    public static final String ADD_COMMON_INFO = URL+"act=member_people&op=add&name=%s&type=%s&number=%s&key=%s";
    public static final String DELETE_COMMON_INFO = URL+"act=member_people&op=del&id=%s&key=%s";
    /**
     * This is the add template with an extra id before key, so it takes five arguments in the
     * order name, type, number, id, key.
     */
    public static final String EDITOR_COMMON_INFO = URL+"act=member_people&op=edit&name=%s&type=%s&number=%s&id=%s&key=%s";
    public static final String ADDRESS_LIST = URL + "act=member_address&op=address_list";
    public static final String MEMBER_ADDRESS = URL + "act=member_address&op=area_list";
    /**
     * The address add, delete and edit endpoints carry no placeholders, so their field values have
     * to travel outside the URL, for example as POST parameters.
     */
    public static final String ADDRESS_ADD = URL+"act=member_address&op=address_add";
    public static final String DELETE_ADDRESS = URL+"act=member_address&op=address_del";
    public static final String EDITOR_ADDRESS = URL+"act=member_address&op=address_edit";
    public static final String PERSON_INFO = URL+"act=member_user&op=info&key=%s";
    /**
     * Field and content name one profile attribute and its new value, and key comes last. Free
     * text placed in content must be encoded first, or a "&" in it would start a new query
     * parameter.
     */
    public static final String EDITOR_PERSON_INFO = URL+"act=member_user&op=update_info&field=%s&content=%s&key=%s";
    public static final String SUBMIT_FEEDBACK = URL+"act=member_user&op=send_feedback";
    public static final String MODIFY_PASSWORD = URL+"act=member_index&op=updatepass";
    public static final String CHECK_PHONE = URL+"act=app_register&op=check_member";
    public static final String GET_CODE = URL+"act=send&op=region";
    public static final String REGIST_USER = URL+"act=app_register&op=register";
    /**
     * This resolves to exactly the same string as COMMON_INFO, so changing one without the other
     * makes the two diverge.
     */
    public static final String OP_ALL = URL+"act=member_people&op=all";
    public static final String ORDER_DETAILS_BUSHELI = URL +"act=plane_order&op=order_info&id=%s&key=%s";
    public static final String ORDER_DETAILS_FRISTAIR = URL +"act=plane_first_order&op=orderinfo";
    /**
     * Unlike most entries, this has no op value: act is followed directly by order_state and key,
     * in that order.
     */
    public static final String TRAVEL_PERSON = URL+"act=plane_userorder&order_state=%s&key=%s";

//    为你计划页面数据
    public static final String HELICOPTER_SKYSEE_PUBLIC = "http://app.example/data/upload/plane/banner/1/";
    public static final String HELICOPTER_SKYSEE = URL+"act=plane_lbj&op=helicoptertypelist&cateid=%s";

//    新直升机界面
    public static final String AIRDROME = URL+"act=helicopterone_type&op=airdrome";
    public static final String HELICOPTER_HOME= URL+"act=plane_lbj&op=helicopterindex";
    public static final String CITY_LIST = URL+"act=helicopterone_type&op=city_lsit";
    public static final String HELICOPTER_HOME_NEW = URL +"act=helicopterone_inde&op=helicopterindex";
    public static final String HELOCOP = URL +"act=helicopterone_inde&op=helocop";
    public static final String ORDER_INFO = URL+"act=helicopter_order_list&op=order_info";

    //    限时特价
     public static final String RECOMMEND = URL+"act=helicopterone_type&op=hott";

//    婚礼
    public static final String HELICOPER_WEDDING = URL +"act=helicopterone_inde&op=helicopter_wedding";

//    高尔夫接送
    public static final String HELICOPER_GOLFING = URL +"act=helicopterone_inde&op=helicoper_golfing";

//    城际接送
     public static final String CITY_LINE = URL+"act=helicopterone_type&op=city_line";

    public static final String XCITY_LINE = URL+"act=helicopterone_inde&op=inter_city_line";

//  旅游
    public static final String TOUR = URL+"act=helicopterone_type&op=tour";

     public static final String XTOUR = URL+"act=helicopterone_inde&op=helicoper_travel";

//  编辑
    public static final String EDITOREER = URL+"act=helicopter_order_list&op=editorder";

//    -------------------------------------管家界面-------------------------------------------
    public static final String APPLY_FOR_THE_HOUSEKEEPER = URL+"act=keeper&op=apply";
    /**
     * Many of the housekeeper endpoints below take the session key as their last or only %s
     * argument.
     */
    public static final String HOUSEKEEPER_PROMOTED_PRODUCTS = URL+"act=keeper&op=product&key=%s";
    public static final String PRODUCTTWO = URL+"act=keeper_new&op=productTwo&key=%s";
    public static final String MY_PROMOTED = URL+"act=keeper&op=extension&key=%s";
    public static final String MY_COMMISSION = URL+"act=keeper&op=commission&key=%s";
    /**
     * Two arguments go in this order: the apply_id of the promotion record, then key.
     */
    public static final String MY_PROMOTED_DETAILS = URL+"act=keeper&op=extension_detail&apply_id=%s&key=%s";
    /**
     * This matches MY_PROMOTED_DETAILS but pins state=2 ahead of the two placeholders, so it still
     * takes apply_id and then key.
     */
    public static final String MY_PROMOTED_DETAILS_PAY = URL+"act=keeper&op=extension_detail&state=2&apply_id=%s&key=%s";
    public static final String COMMISSION_GET = URL +"act=keeper&op=getcash&key=%s";
    public static final String BANK_LIST = URL +"act=keeper&op=banklist&key=%s";
    public static final String ADD_BANK = URL +"act=keeper&op=add_nwecard";
    public static final String COMMISSION_REQUEST = URL+"act=keeper&op=submit";
    public static final String PROMOTED_PRODUCTS_DETAILS = URL+"act=keeper&op=info&id=%s&key=%s";
    /**
     * This, like UMENG_SHARE_SUCC, takes a product_id and then key, so the same pair of values
     * builds both the share request and its success report.
     */
    public static final String UMENG_SHARE = URL+"act=keeper&op=prizeshare&product_id=%s&key=%s";
    public static final String SHARE = URL +"act=keeper_admin&op=prizeshare_share";
    public static final String UMENG_SHARE_SUCC = URL+"act=keeper&op=succ&product_id=%s&key=%s";
    public static final String USER_ACTIVITY = URL +"act=activity&op=activity_list";

//    ---------------------------------登录相关------------------------------------------------
    public static final String GET_CODE_NEW = URL + "act=login&op=sendphone";
    public static final String LOGIN_NEW = URL+"act=login&op=login";

//    ------------------------------消息中心--------------------------------------------------
    public static final String MESSAGE_NEWS = URL+"act=member_user&op=news_center";
    public static final String MESSAGE_DETAILS = URL +"act=member_user&op=news_list";

//    ----------------------------------提示管家-------------------------------------------------
    public static final String PROMPT_APPLY = URL+"act=credit_standing&op=credit_standing_one";

//    ----------------------------------管家申请相关
    public static final String HOUSEKEEPER_CODE = URL+"act=keeper&op=sendyzm";
    public static final String APPLY_HOUSEKEEPER_ONE = URL+"act=keeper&op=apply_one";
    public static final String APPLY_HOUSEKEEPER_TWO = URL+"act=keeper&op=apply_two";
    public static final String RECALL_HOUSEKEEPER = URL+"act=keeper&op=delkeeper";
    public static final String MY_HOUSEKEEPER = URL+"act=keeper&op=mykeeper";
//    ---------------------------------我的团队---------------------------------------------------
    public static final String MY_TEAM = URL+"act=keeper_admin&op=QRcode";
    public static final String TEAM_DETAILS = URL+"act=keeper_admin&op=onedetail";
    public static final String ADD_COMMISSION = URL+"act=keeper_admin&op=income";
    public static final String ADD_CASH = URL+"act=keeper_admin&op=getcash";
//    --------------------------------申请私人飞机(看到航班列表)
     public static final String DETAILI_LIST = URL +"act=private_airplane_type&op=details_list";
     public static final String ADD_APPLYFOR = URL +"act=private_airplane_apply&op=add_applyfor";

    //    ---------------------------------管家新版---------------------------------------------------
    public static final String GJINDEX = URL+"act=keeper_new&op=index";
    public static final String ONEDETAIL = URL+"act=keeper_new&op=onedetail";
    public static final String DEL_NWECAR = URL +"act=keeper&op=del_nwecard";
    public static final String MY_TEAMX = URL+"act=keeper_new&op=my_team";
    public static final String KEEPDETAIL = URL+"act=keeper_new&op=keepdetail";
    public static final String TDLIST = URL +"act=keeper_customer&op=list";
    public static final String TDADD = URL+"act=keeper_customer&op=add";
    public static final String TDEDIT = URL+"act=keeper_customer&op=edit";
    public static final String TDDELETE = URL+"act=keeper_customer&op=delinfo";
    public static final String APPLY_PARENT = URL+"act=keeper_new&op=apply_parent";

//    空姐项目首页
    public static final String STEWARDESS_INDEX = URL+"act=private_stewardess_list&op=index_list";
    public static final String MY_EDIT = URL+"act=private_stewardess&op=my_edit";
    public static final String CREATE_UPDATE = URL+"act=private_stewardess&op=create_update";
    public static final String NANE_LIST = URL+"act=private_stewardess&op=name_list";
    public static final String MY_FLIGHTDUARY = URL+"act=private_stewardess&op=my_flightdiary";
    public static final String MY_MYINDEX = URL+"act=private_stewardess&op=my_myindex";
    public static final String REVISE_EXIT = URL+"act=private_stewardess&op=revise_exit";
    public static final String DISCUSS = URL+"act=private_stewardess&op=discuss";
    public static final String MY_INLIST = URL+"act=private_stewardess&op=my_invite";
    public static final String MY_STEWAR = URL+"act=private_stewardess&op=my_stewar";
    public static final String PUNCH_CLOCK = URL+"act=private_stewardess&op=punch_clock";
    public static final String AIRLINE_ACCEPT = URL+"act=private_stewardess&op=airline_accept";
    public static final String INDIVIDUAL_DETAILS = URL+"act=private_stewardess&op=individual_details";
    public static final String AIRLINE_KEEP = URL+"act=private_stewardess&op=airline_keep";
    public static final String MY_ORDER = URL+"act=private_stewardess&op=my_order";
    public static final String MY_CANCEL = URL+"act=private_stewardess&op=my_cancel";
    public static final String INTEGRA = URL+"act=private_stewardess&op=integral";



    //私人飞机详情
    public static final String LPDETAIL = URL+"act=first_cabin&op=detail";

    // 核销价格列表
    public static final String VERIFICATION = URL+"act=first_cabin_order&op=verification";
    //  投诉的飞机
    public static final String HIT_FLY = URL+"act=helicopterone_inde&op=hit_fly";


//    ----------------------合作项目接口地址s-----------------------------------
    public static final String INDEX = URL +"act=cooperation&op=index&member_id=%s";
    /**
     * Apart from INDEX and DESC, the cooperation endpoints carry no placeholders, so any member or
     * coupon data for them is sent separately.
     */
    public static final String SPREE_ADD = URL+"act=cooperation&op=spree_add";
    public static final String COUPIN_INFO = URL+"act=cooperation&op=coupon_info";
    public static final String ME_LIST = URL+"act=lbj_coupon&op=list";

    public static final String ME_SHARE = URL+"act=cooperation&op=share";
    public static final String SHARE_SUCC = URL +"act=cooperation&op=share_succ";

    /**
     * This entry, like TRAVEL_PERSON, has no op value; only act is appended to the prefix.
     */
    public static final String PLANE_USERORDER_NOW = URL +"act=plane_userorder_now";
    /**
     * Two values are expected, member_id and then type, in that order.
     */
    public static final String DESC= URL +"act=cooperation&op=desc&member_id=%s&type=%s";


    /**
     * App_type comes before app_key. Both are put into the query string as given, so any reserved
     * characters in them must already be encoded.
     */
    public static final String THIRD_PARTY_LOGIN = URL+"act=login&op=third_party_login&app_type=%s&app_key=%s";

    /**
     * This is the only template that does not start from the shared prefix. It targets WeChat's
     * public OAuth2 access-token endpoint and takes four values in order: appid, secret, the
     * authorization code, and grant_type.
     */
    public static final String WXDL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=%s";
}
