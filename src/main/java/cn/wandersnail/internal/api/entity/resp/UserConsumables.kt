package cn.wandersnail.internal.api.entity.resp

/**
 * @param id 主键id
 * @param goodsId 商品ID
 * @param userId 用户ID
 * @param num 商品数量
 */
class UserConsumables {
    /**
     * All counts are nullable Ints; treat null num as unknown, not zero.
     */
    var id: Int? = null
    var goodsId: Int? = null
    var userId: String? = null
    var num: Int? = null
}
