/*
 * Lists configs under one fixed name through the repository's configApi and returns the AppTipInfo
 * ApiResult unchanged.
 */
package cn.eldalio.timetable.hilt.repo

import cn.eldalio.timetable.api.model.ApiResult

class DsFetcher(private val repository: BaseRepository) {
    suspend operator fun invoke(): ApiResult<List<AppTipInfo>> {
        return repository.configApi.listConfigs("jjkcb")
    }
}
