// 填入账号: {{username}} 和 {{password}} 在执行前替换为保存的账号和密码
(function () {
    function fill(input, value) {
        if (!input) return;
        input.focus();
        input.value = value;
        input.dispatchEvent(new Event('input', { bubbles: true }));
        input.dispatchEvent(new Event('change', { bubbles: true }));
    }
    var password = document.querySelector('input[type=password]');
    var username = document.querySelector('input[type=text], input[type=tel], input[type=email], input:not([type])');
    fill(username, '{{username}}');
    fill(password, '{{password}}');
})();
