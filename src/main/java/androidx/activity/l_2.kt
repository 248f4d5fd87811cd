package androidx.activity

object l_2 {
    var i = false
    var h = ""
}
