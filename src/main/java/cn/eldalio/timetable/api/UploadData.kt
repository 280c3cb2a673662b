package cn.eldalio.timetable.api

/**
 * 上传的异常课表：uid, 应用, 平台, 标题, 内容
 */
data class UploadData(
    var uid: String = "",
    var application: String = "",
    var platform: String = "",
    var title: String = "",
    var data: String = "",
)
