/*
 * Holds a timetable's time slots in five lists (early, morning, midnoon, afternoon, evening) and
 * sends them through an Android Parcel by hand. writeToParcel writes each list as a count followed
 * by its slots, always in that fixed order. CREATOR reads the lists back in the same order, so the
 * two sides must change together. resetAliasName swaps every list for copies whose aliasName is
 * empty.
 */
package cn.eldalio.timetable.store.ktmodel

import android.os.Parcel
import android.os.Parcelable

/**
 * 课表格式Model 总模型
 */
data class TimeConfigDetailModel (
        // 早上
        var earlyConfigs :MutableList<TimeConfigModel> = ArrayList(),
        // 上午
        var morningConfigs :MutableList<TimeConfigModel> = ArrayList(),
        // 中午
        var midnoonConfigs :MutableList<TimeConfigModel> = ArrayList(),
        // 下午
        var afternoonConfigs :MutableList<TimeConfigModel> = ArrayList(),
        // 晚上
        var eveningConfigs :MutableList<TimeConfigModel> = ArrayList()
):Parcelable{
    /**
     * Kotlin evaluates the constructor arguments left to right, so the five readList calls fill
     * early, morning, midnoon, afternoon and evening in the order writeToParcel wrote them.
     */
    companion object CREATOR : Parcelable.Creator<TimeConfigDetailModel> {
        override fun createFromParcel(parcel: Parcel): TimeConfigDetailModel {
            return TimeConfigDetailModel(
                    readList(parcel),
                    readList(parcel),
                    readList(parcel),
                    readList(parcel),
                    readList(parcel))
        }

        override fun newArray(size: Int): Array<TimeConfigDetailModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the count that writeList put first, then that many slots. A count of zero, or a
         * negative one, makes repeat run no times and gives an empty list.
         */
        private fun readList(parcel: Parcel): MutableList<TimeConfigModel> {
            val readList = ArrayList<TimeConfigModel>()
            repeat(parcel.readInt()){
                readList.add(TimeConfigModel.createFromParcel(parcel))
            }
            return readList
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these five calls is the parcel layout that createFromParcel expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeList(earlyConfigs, parcel, flags)
        writeList(morningConfigs, parcel, flags)
        writeList(midnoonConfigs, parcel, flags)
        writeList(afternoonConfigs, parcel, flags)
        writeList(eveningConfigs, parcel, flags)
    }

    /**
     * Used for all five lists, whatever the parameter is called. The size goes first so readList
     * knows how many slots follow.
     */
    private fun writeList(morningConfigs: MutableList<TimeConfigModel>, parcel: Parcel, flags: Int) {
        parcel.writeInt(morningConfigs.size)
        morningConfigs.forEach {
            it.writeToParcel(parcel,flags)
        }
    }

    /**
     * 别名为空
     */
    fun resetAliasName(){
        // Each field gets a new list. A caller still holding an old list keeps its slots with
        // their aliases unchanged.
        earlyConfigs = resetGroup(earlyConfigs)
        morningConfigs = resetGroup(morningConfigs)
        midnoonConfigs = resetGroup(midnoonConfigs)
        afternoonConfigs = resetGroup(afternoonConfigs)
        eveningConfigs = resetGroup(eveningConfigs)
    }

    /**
     * For example, a list of three slots gives a new list of three copies, each with aliasName set
     * to an empty string and every other field kept. The input list and its items are not
     * modified.
     */
    fun resetGroup(configs:MutableList<TimeConfigModel>):MutableList<TimeConfigModel>{
        val newConfigs = ArrayList<TimeConfigModel>()
        configs.forEach{
            newConfigs.add(it.copy(aliasName = ""))
        }
        return newConfigs
    }
}
