/*
 * Stores each received string as the view model's keyword, replacing the last.
 */
package cn.eldalio.timetable.views.school

internal class ChooseSchoolKeywordHandler(
    private val viewModel: SchoolLinkViewViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.keyword = it
    }
}
