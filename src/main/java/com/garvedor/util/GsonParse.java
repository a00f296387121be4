/*
 * Turns JSON response strings into bean objects and lists using one shared Gson instance, and
 * every method returns a usable value instead of null or an exception. Three shapes recur: a
 * response mapped straight onto a bean, a response mapped onto an outer wrapper bean whose getter
 * yields the wanted object or list, and a top-level JSON array read through a TypeToken. Each
 * method runs the parse in a try block, and if the parse throws or yields null it substitutes a
 * new empty ArrayList or a bean built with its no-argument constructor. A caller therefore cannot
 * tell a malformed response from an empty one by the return value alone.
 */
package com.garvedor.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.bean.app.AllSourceNameBean;
import com.garvedor.bean.app.AllSourceNameItem;
import com.garvedor.bean.app.ApplyLeaveOneBean;
import com.garvedor.bean.app.ApplyLeaveTwoBean;
import com.garvedor.bean.app.AttendanceModificationClassBean;
import com.garvedor.bean.app.AttendanceModificationClassBeanOne;
import com.garvedor.bean.app.AttendanceModificationDetailBean;
import com.garvedor.bean.app.AttendanceModificationDetailBeanOne;
import com.garvedor.bean.app.SupplementClassAnomaly2Bean;
import com.garvedor.bean.app.SupplementClassAnomaly2Item;
import com.garvedor.bean.app.SupplementClassAnomalyBean;
import com.garvedor.bean.app.SupplementClassAnomalyItem;
import com.garvedor.bean.app.changelesson.TSClassRoomListBean;
import com.garvedor.bean.app.changelesson.TSCourseListBean;
import com.garvedor.bean.app.changelesson.TSCourseViewBean;
import com.garvedor.bean.app.changelesson.TSNextStepBean;
import com.garvedor.bean.app.changelesson.TSQueryCourseBean;
import com.garvedor.bean.app.changelesson.TSTeacherListBean;
import com.garvedor.bean.app.changelesson.TSTingkeListBean;
import com.garvedor.bean.app.changelesson.TSTongZhiListBean;
import com.garvedor.bean.app.notice.PNoticeBean;
import com.garvedor.bean.app.practice.PABTBean;
import com.garvedor.bean.app.practice.PLogViewBean;
import com.garvedor.bean.app.practice.PReViewListBean;
import com.garvedor.bean.app.topic.TTopicListBean;
import com.garvedor.bean.app.topic.TTopicReplyBean;
import com.garvedor.bean.app.topic.TTopicTypeBean;
import com.garvedor.bean.app.topic.TTopicViewBean;
import com.garvedor.bean.community.DormNoticeBean;
import com.garvedor.bean.community.DormNoticeBeanOne;
import com.garvedor.bean.source.AttendanceForMonitorDetailBean;
import com.garvedor.bean.source.AttendanceForMonitorDetailBeanOne;
import com.garvedor.bean.source.ChangeEndTimeBean;
import com.garvedor.bean.source.IsPullKKSSBean;
import com.garvedor.bean.user.ConvertRecordDetailOne;
import com.garvedor.bean.user.ConvertRecordDetailTwo;
import com.garvedor.bean.user.ConvertRecordOne;
import com.garvedor.bean.user.ConvertRecordTwo;
import com.garvedor.bean.user.IntegralActivityCount;
import com.garvedor.bean.user.IntegralActivityDetailOne;
import com.garvedor.bean.user.IntegralActivityDetailTwo;
import com.garvedor.bean.user.IntegralActivityListOne;
import com.garvedor.bean.user.IntegralActivityListTwo;
import com.garvedor.bean.user.IntegralCommodityOne;
import com.garvedor.bean.user.IntegralCommodityTwo;
import com.garvedor.bean.user.IntegralDetailConvert;
import com.garvedor.bean.user.IntegralDetailConvertSucceed;
import com.garvedor.bean.user.IntegralDetailJudge;
import com.garvedor.bean.user.IntegralDetailListOne;
import com.garvedor.bean.user.IntegralDetailListTwo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static parse methods; the only shared state is the static Gson field, which
 * every method reuses so Gson's per-type adapter cache is built once rather than on each call.
 */
public class GsonParse {
    // 创建Gson进行解析
    private static Gson mGson = new Gson();

    /**
     * Direct-bean shape: the whole response maps onto ChangeEndTimeBean. For example, "{" is
     * malformed, so fromJson throws JsonSyntaxException, the catch leaves result null, and the
     * caller gets a fresh ChangeEndTimeBean with default field values.
     */
    public static ChangeEndTimeBean parseChangeEndTime(String resp) {
        // Starts at null so that a failed parse falls through to the default below.
        ChangeEndTimeBean result = null;
        try {
            // Gson returns null rather than throwing for a null or empty string and for the JSON
            // literal null, so those inputs also reach the null check instead of the catch.
            result = mGson.fromJson(resp, ChangeEndTimeBean.class);
        } catch (Exception e) {
        }
        // A well-formed object that lacks the expected keys is not caught here: Gson returns a
        // bean whose missing fields stay null or zero, and that bean is returned as is.
        if (result == null) {
            result = new ChangeEndTimeBean();
        }
        return result;
    }

    /**获取来源名称*/
    public static List<AllSourceNameItem> parseAllSourceName(String resp) {
        // Wrapper shape: the list lives inside AllSourceNameBean and is taken out through getList.
        List<AllSourceNameItem> item = null;
        try {
            // If resp is empty, fromJson returns null and the next line throws
            // NullPointerException. The catch swallows it and the method still ends with an empty
            // list, so a missing body and a broken one give the same result.
            AllSourceNameBean result = mGson.fromJson(resp, AllSourceNameBean.class);
            // May also be null when the JSON has no list key; that case is handled by the check
            // below, not by the catch.
            item = result.getList();
        } catch (Exception e) {
        }
        // A new ArrayList is returned so the caller can add to it, and so callers need no null
        // checks.
        if (item == null) {
            item = new ArrayList<>();
        }
        return item;
    }

    /**获取异常上课补点列表*/
    public static List<SupplementClassAnomalyItem> parseSupplementClassAnomaly(String resp) {
        List<SupplementClassAnomalyItem> item = null;
        try {
            // Same wrapper handling as parseAllSourceName, but with SupplementClassAnomalyBean as
            // the outer type.
            SupplementClassAnomalyBean result = mGson.fromJson(resp, SupplementClassAnomalyBean.class);
            item = result.getList();
        } catch (Exception e) {
        }
        if (item == null) {
            item = new ArrayList<>();
        }
        return item;
    }

    /**获取异常上课补点列表*/
    public static List<SupplementClassAnomaly2Item> parseSupplementClassAnomalyTwo(String resp) {
        List<SupplementClassAnomaly2Item> item = null;
        try {
            // Wrapper shape again, with the second anomaly bean and item types; any failure ends
            // in an empty list.
            SupplementClassAnomaly2Bean result = mGson.fromJson(resp, SupplementClassAnomaly2Bean.class);
            item = result.getList();
        } catch (Exception e) {
        }
        if (item == null) {
            item = new ArrayList<>();
        }
        return item;
    }

    /**获取异常上课补点详情信息*/
    public static AttendanceForMonitorDetailBeanOne parseSupplementClassAnomalyDetail(String resp) {
        AttendanceForMonitorDetailBeanOne one = null;
        try {
            // The detail object sits under the wrapper's data getter; a null wrapper makes getData
            // throw, and that falls into the silent catch.
            AttendanceForMonitorDetailBean result = mGson.fromJson(resp, AttendanceForMonitorDetailBean.class);
            one = result.getData();
        } catch (Exception e) {
        }
        if (one == null) {
            // Default detail object, built when parsing fails or the data part is absent.
            one = new AttendanceForMonitorDetailBeanOne();
        }
        return one;
    }


    /**是否需要拉取课程及同步课程用实体*/
    public static IsPullKKSSBean parseIsPullQKSSBean(String resp){
        IsPullKKSSBean result = null;
        try {
            // Direct-bean shape. The catch here is empty, as in the methods above, so parse errors
            // leave no trace in the log.
            result = mGson.fromJson(resp, IsPullKKSSBean.class);
        }catch (Exception e){

        }
        if (result == null){
            result = new IsPullKKSSBean();
        }
        return result;
    }



    /**给家长申请请假列表*/
    public static ApplyLeaveTwoBean parseApplyLeave(String resp){
        ApplyLeaveTwoBean result = null;
        try {
            // The leave list is read from the wrapper's getDate. A null wrapper here leads to an
            // empty ApplyLeaveTwoBean, not to an empty list.
            ApplyLeaveOneBean one = mGson.fromJson(resp, ApplyLeaveOneBean.class);
            result = one.getDate();

        }catch (Exception e){

        }
        if (result == null){
            result = new ApplyLeaveTwoBean();
        }

        return result;
    }

    /**获取活动列表*/
    public static List<IntegralActivityListTwo> parseIntegralActivityList(String resp) {
        // From here on, each catch prints the stack trace but still returns the same fallback
        // values; only the methods above it fail silently.
        List<IntegralActivityListTwo> result = null;
        try {
            IntegralActivityListOne one = mGson.fromJson(resp, IntegralActivityListOne.class);
            // The activity list comes from getActivtyList, spelled as the bean declares it; a null
            // wrapper or a missing key both end in an empty list.
            result = one.getActivtyList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**获取活动详情*/
    public static IntegralActivityDetailTwo parseIntegralActivityDetail(String resp) {
        IntegralActivityDetailTwo result = null;
        try {
            IntegralActivityDetailOne one = mGson.fromJson(resp, IntegralActivityDetailOne.class);
            // The activity detail is unwrapped from getActivityView, with a new
            // IntegralActivityDetailTwo as the fallback.
            result = one.getActivityView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new IntegralActivityDetailTwo();
        }
        return result;
    }

    /**获取活动统计*/
    public static IntegralActivityCount parseIntegralActivityCount(String resp) {
        IntegralActivityCount result = null;
        try {
            // The count bean is the whole response, so no unwrapping step can throw here.
            result = mGson.fromJson(resp, IntegralActivityCount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new IntegralActivityCount();
        }
        return result;
    }

    /**获取积分列表*/
    public static List<IntegralDetailListTwo> parseIntegralDetailList(String resp) {
        List<IntegralDetailListTwo> result = null;
        try {
            IntegralDetailListOne one = mGson.fromJson(resp, IntegralDetailListOne.class);
            // The points list is read through the wrapper's getIntegral_list getter.
            result = one.getIntegral_list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**判断兑换资格*/
    public static IntegralDetailJudge parseIntegralDetailJudge(String resp) {
        IntegralDetailJudge result = null;
        try {
            // Direct-bean shape for the eligibility check. A caller gets a default bean both when
            // the body is empty and when it is malformed.
            result = mGson.fromJson(resp, IntegralDetailJudge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new IntegralDetailJudge();
        }
        return result;
    }

    /**积分兑换*/
    public static IntegralDetailConvert parseIntegralDetailConvert(String resp) {
        IntegralDetailConvert result = null;
        try {
            // Direct-bean shape. The whole response becomes an IntegralDetailConvert.
            result = mGson.fromJson(resp, IntegralDetailConvert.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new IntegralDetailConvert();
        }
        return result;
    }

    /**积分兑换*/
    public static IntegralDetailConvertSucceed parseIntegralDetailConvertSucceed(String resp) {
        IntegralDetailConvertSucceed result = null;
        try {
            // Parsed into a separate bean type from the method above, even though both carry the
            // same Javadoc text.
            result = mGson.fromJson(resp, IntegralDetailConvertSucceed.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new IntegralDetailConvertSucceed();
        }
        return result;
    }

    /**查看商品详情*/
    public static IntegralCommodityTwo parseIntegralCommodity(String resp) {
        IntegralCommodityTwo result = null;
        try {
            IntegralCommodityOne one = mGson.fromJson(resp, IntegralCommodityOne.class);
            // The commodity detail is unwrapped from getCommodityView.
            result = one.getCommodityView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new IntegralCommodityTwo();
        }
        return result;
    }

    /**获取兑换记录列表*/
    public static List<ConvertRecordTwo> parseConvertRecordList(String resp) {
        List<ConvertRecordTwo> result = null;
        try {
            ConvertRecordOne one = mGson.fromJson(resp, ConvertRecordOne.class);
            // The record list is unwrapped from getExchangeInfo.
            result = one.getExchangeInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }


    /**查看兑换记录详情*/
    public static ConvertRecordDetailTwo parseConvertRecordDetail(String resp) {
        ConvertRecordDetailTwo result = null;
        try {
            ConvertRecordDetailOne one = mGson.fromJson(resp, ConvertRecordDetailOne.class);
            // The record detail is unwrapped from getExchangeRecordView.
            result = one.getExchangeRecordView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ConvertRecordDetailTwo();
        }
        return result;
    }

    /**考勤修改历史课程*/
    public static List<AttendanceModificationClassBean> parseAttendanceModificationClass(String resp) {
        List<AttendanceModificationClassBean> result = null;
        try {
            AttendanceModificationClassBeanOne one = mGson.fromJson(resp, AttendanceModificationClassBeanOne.class);
            // The lesson list comes from the wrapper's getLesson.
            result = one.getLesson();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**考勤修改班级历史学生考勤状态*/
    public static List<AttendanceModificationDetailBean> parseAttendanceModificationDetail(String resp) {
        List<AttendanceModificationDetailBean> result = null;
        try {
            AttendanceModificationDetailBeanOne one = mGson.fromJson(resp, AttendanceModificationDetailBeanOne.class);
            // Student attendance entries come from the wrapper's getAttendance.
            result = one.getAttendance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**宿舍通知列表*/
    public static List<DormNoticeBean> parseDormNoticeList(String resp) {
        List<DormNoticeBean> result = null;
        try {
            DormNoticeBeanOne one = mGson.fromJson(resp, DormNoticeBeanOne.class);
            // Notices come from the wrapper's getNoticeList.
            result = one.getNoticeList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }




    /**调课-获取老师或班级课程列表*/
    public static List<TSCourseListBean> parseTSCourseList(String resp){
        List<TSCourseListBean> result = null;
        try {
            // Array shape: the response must be a top-level JSON array. The anonymous TypeToken
            // subclass keeps the generic List<TSCourseListBean> type at runtime, so Gson builds
            // TSCourseListBean elements. A plain List.class would give maps instead. If the
            // response is a JSON object rather than an array, Gson throws, and the method returns
            // an empty list.
            result = mGson.fromJson(resp,new TypeToken<List<TSCourseListBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**调课-获取班级或老师某一时间段课程*/
    public static TSCourseViewBean parseTSCourseView(String resp){
        TSCourseViewBean result = null;
        try {
            // Direct-bean shape, with a default TSCourseViewBean on failure.
            result = mGson.fromJson(resp,TSCourseViewBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new TSCourseViewBean();
        }
        return result;
    }



    /**调课-获取同时上课教室（班级或老师）Bean*/
    public static List<TSClassRoomListBean> parseTSClassRoomList(String resp){
        List<TSClassRoomListBean> result = null;
        try {
            // Array shape, read through a TypeToken like parseTSCourseList.
            result = mGson.fromJson(resp,new TypeToken<List<TSClassRoomListBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**调课-进入下一步相关*/
    public static TSNextStepBean parseTSNextStep(String resp){
        TSNextStepBean result = null;
        try {
            // Direct-bean shape for the next-step response.
            result = mGson.fromJson(resp,TSNextStepBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new TSNextStepBean();
        }
        return result;
    }
    /**调课-老师列表相关*/
    public static List<TSTeacherListBean> parseTSTeacherList(String resp){
        List<TSTeacherListBean> result = null;
        try {
            // Array of teacher entries, read through a TypeToken. A non-array body ends in an
            // empty list.
            result = mGson.fromJson(resp,new TypeToken<List<TSTeacherListBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**调课-听课列表相关*/
    public static List<TSTingkeListBean> parseTSTingKeList(String resp){
        List<TSTingkeListBean> result = null;
        try {
            // Array shape for the lecture-attendance list.
            result = mGson.fromJson(resp,new TypeToken<List<TSTingkeListBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**调课-通知列表相关*/
    public static List<TSTongZhiListBean> parseTSTongZhiList(String resp){
        List<TSTongZhiListBean> result = null;
        try {
            // Array shape for the notice list.
            result = mGson.fromJson(resp,new TypeToken<List<TSTongZhiListBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**调课-扫码纠错调课查询-课程详情*/
    public static TSQueryCourseBean parseTSQueryCourse(String resp){
        TSQueryCourseBean result = null;
        try {
            // Direct-bean shape for the queried course detail.
            result = mGson.fromJson(resp,TSQueryCourseBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new TSQueryCourseBean();
        }
        return result;
    }

    /**话题类型*/
    public static List<TTopicTypeBean> parseTTopicType(String resp){
        List<TTopicTypeBean> result = null;
        try {
            // Array shape. Each element is mapped onto TTopicTypeBean.
            result = mGson.fromJson(resp,new TypeToken<List<TTopicTypeBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**话题列表*/
    public static List<TTopicListBean> parseTTopicList(String resp){
        List<TTopicListBean> result = null;
        try {
            // Array shape for the topic list.
            result = mGson.fromJson(resp,new TypeToken<List<TTopicListBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**话题回复*/
    public static List<TTopicReplyBean> parseTTopicReply(String resp){
        List<TTopicReplyBean> result = null;
        try {
            // Array shape for topic replies.
            result = mGson.fromJson(resp,new TypeToken<List<TTopicReplyBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**话题详情*/
    public static TTopicViewBean parseTTopicView(String resp){
        TTopicViewBean result = null;
        try {
            // Direct-bean shape for a single topic.
            result = mGson.fromJson(resp,TTopicViewBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new TTopicViewBean();
        }
        return result;
    }

    /**学习记录详情*/
    public static PLogViewBean parsePLogView(String resp){
        PLogViewBean result = null;
        try {
            // Direct-bean shape for a study record.
            result = mGson.fromJson(resp,PLogViewBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new PLogViewBean();
        }
        return result;
    }

    /**学习回顾列表*/
    public static List<PReViewListBean> parsePReViewList(String resp){
        List<PReViewListBean> result = null;
        try {
            // Array shape for review entries.
            result = mGson.fromJson(resp,new TypeToken<List<PReViewListBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**考勤异常列表*/
    public static List<PABTBean> parsePAttendanceAbtList(String resp){
        List<PABTBean> result = null;
        try {
            // Array shape. PABTBean serves as the element type here and as the whole result in
            // parsePAbtView, so one bean covers both list and detail responses.
            result = mGson.fromJson(resp,new TypeToken<List<PABTBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**考勤异常详情*/
    public static PABTBean parsePAbtView(String resp){
        PABTBean result = null;
        try {
            // Same bean type as the list elements above, but mapped from a single JSON object.
            result = mGson.fromJson(resp,PABTBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new PABTBean();
        }
        return result;
    }

    /**通知列表*/
    public static List<PNoticeBean> parsePTongZhiList(String resp){
        List<PNoticeBean> result = null;
        try {
            // Array shape. PNoticeBean is reused for both the list items and the detail view
            // below.
            result = mGson.fromJson(resp,new TypeToken<List<PNoticeBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**通知详情*/
    public static PNoticeBean parsePTongZhiView(String resp){
        PNoticeBean result = null;
        try {
            // Direct-bean shape for one notice, with a default PNoticeBean on failure.
            result = mGson.fromJson(resp,PNoticeBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == null){
            result = new PNoticeBean();
        }
        return result;
    }

}
