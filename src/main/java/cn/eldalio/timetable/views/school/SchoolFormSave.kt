package cn.eldalio.timetable.views.school

import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel

// Stores the edited school unless one with the same name exists, then clears the form and reloads the list.
internal suspend fun saveSchoolAndReload(viewModel: SchoolLinkViewViewModel) {
    // Duplicate check is by exact name only, against the list loaded in memory.
    if (viewModel.schoolInfoModels.any { it.name == viewModel.schoolInfoModel.name }) {
        viewModel.baseRepository.toast("已存在此学校")
        return
    }
    viewModel.baseRepository.append(
        "schools",
        viewModel.schoolInfoModel,
        SchoolInfoModel::class.java
    )
    // Reset after appending so the next entry starts from an empty model.
    viewModel.schoolInfoModel = SchoolInfoModel()
    // Reread the "schools" cache so the list includes the appended entry.
    viewModel.schoolInfoModels = viewModel.baseRepository.getJsonArrayCache(
        "schools",
        SchoolInfoModel::class.java
    )
}
